// Stand-in of the IDE platform.
package com.intellij.util.io

import com.intellij.openapi.progress.ProgressIndicator
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream
import java.net.URI
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.createParentDirectories

fun Path.exists() = Files.exists(this)

object Decompressor {
  class Tar(private val archive: Path) {
    fun extract(dir: Path) = TarArchiveInputStream(GzipCompressorInputStream(Files.newInputStream(archive))).use { tar ->
      generateSequence { tar.nextEntry }.filterNot { it.isDirectory }
        .forEach { Files.copy(tar, dir.resolve(it.name).createParentDirectories()) }
    }
  }
}

object HttpRequests {
  fun request(url: String) = Request(url)

  class Request(private val url: String) {
    // The indicator is ignored here, while the platform reports download progress to it.
    fun saveToFile(file: Path, indicator: ProgressIndicator) = URI(url).toURL().openStream().use { Files.copy(it, file) }
  }
}
