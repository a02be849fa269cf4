// Stand-in of the IDE platform.
package com.intellij.util.indexing

object IndexingBundle {
  private val messages = mapOf(
    "indexable.files.provider.indexing.module.name" to "Indexing module %s",
    "indexable.files.provider.scanning.module.name" to "Scanning module %s",
  )

  /**
   * Holds just two messages, far fewer than the platform bundle.
   */
  fun message(key: String, vararg params: Any) = messages.getValue(key).format(*params)
}
