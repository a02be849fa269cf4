// Stand-in of the IDE platform.
package com.intellij.util.indexing.roots.kind

interface IndexableSetOrigin
