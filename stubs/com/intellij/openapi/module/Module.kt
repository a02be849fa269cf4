// Stand-in of the IDE platform.
package com.intellij.openapi.module

import com.intellij.openapi.project.Project
import java.nio.file.Path

class Module(val name: String, val contentRoot: Path)

class ModuleManager(val modules: Array<Module>) {
  companion object {
    /**
     * Builds a new manager on each call, unlike the platform's per-project service.
     */
    fun getInstance(project: Project) = ModuleManager(project.modules)
  }
}
