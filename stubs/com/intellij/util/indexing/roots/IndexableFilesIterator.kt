// Stand-in of the IDE platform.
package com.intellij.util.indexing.roots

import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ContentIterator
import com.intellij.openapi.vfs.VirtualFileFilter
import com.intellij.util.indexing.roots.kind.IndexableSetOrigin

interface IndexableFilesIterator {
  fun getOrigin(): IndexableSetOrigin
  fun getDebugName(): String
  fun getIndexingProgressText(): String
  fun getRootsScanningProgressText(): String
  fun iterateFiles(project: Project, fileIterator: ContentIterator, fileFilter: VirtualFileFilter): Boolean
}
