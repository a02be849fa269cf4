/*
 * Holds a per-project setting, true by default, fetched through the project's service lookup.
 */
package com.selradex.project

import com.intellij.openapi.project.Project

class GoProjectLibrariesService {
  var isIndexEntireGopath = true

  companion object {
    fun getInstance(project: Project) = project.getService(GoProjectLibrariesService::class.java)
  }
}
