// Stand-in of the IDE platform.
package com.intellij.openapi.project

import com.intellij.openapi.module.Module
import java.nio.file.Path

class Project(val basePath: Path, val isOpen: Boolean, val modules: Array<Module>) {
  private val services = HashMap<Class<*>, Any>()

  /**
   * Instantiates any class with a no-argument constructor, whereas the platform serves only
   * registered services.
   */
  fun <T : Any> getService(type: Class<T>): T = type.cast(services.getOrPut(type) { type.getConstructor().newInstance() })
}
