// Stand-in of the IDE platform.
package com.intellij.indexing.shared.metadata

class SharedIndexMetadataInfo
