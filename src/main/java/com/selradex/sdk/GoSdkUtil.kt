package com.selradex.sdk

import com.intellij.openapi.project.Project

object GoSdkUtil {
  // Projects in which no Go SDK is set up automatically.
  private val withoutAutomaticSdk = mutableSetOf<Project>()

  fun disableAutomaticSdkInitialization(project: Project) = withoutAutomaticSdk.add(project)
}
