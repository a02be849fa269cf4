// Stand-in of the IDE platform.
package com.intellij.indexing.shared.generator

import com.intellij.indexing.shared.metadata.SharedIndexMetadataInfo
import com.intellij.indexing.shared.util.ArgsParser
import com.intellij.openapi.module.Module
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.util.indexing.roots.IndexableFilesIterator
import java.nio.file.Files
import java.nio.file.Path

object ConsoleLog {
  fun info(message: String) = println(message)
}

interface DumpSharedIndexCommand<T> {
  val commandName: String
  val commandDescription: String
  fun parseArgs(parser: ArgsParser): T
  fun executeCommand(args: T, indicator: ProgressIndicator)
}

interface IndexChunk {
  val name: String
  val kind: String
  val rootIterators: List<IndexableFilesIterator>
}

open class MainGenerateArgs(parser: ArgsParser) {
  val outputDir: Path = Path.of(parser.arg<String>("output-dir", "index directory").notEmptyStrings().value.last())
  val tempDir: Path = Path.of(parser.arg<String>("temp-dir", "work directory").notEmptyStrings().value.last())

  fun createIndexesExporterRequest(chunk: IndexChunk, metadata: SharedIndexMetadataInfo) =
    IndexesExporterRequest(chunk, outputDir)
}

class IndexesExporterRequest(val chunk: IndexChunk, val outputDir: Path)

object IndexesExporter {
  fun exportIndexesChunk(project: Project, request: IndexesExporterRequest, indicator: ProgressIndicator) {
    val files = mutableListOf<String>()
    for (iterator in request.chunk.rootIterators) {
      ConsoleLog.info(iterator.getRootsScanningProgressText())
      iterator.iterateFiles(project, { files += "${project.basePath.relativize(it.path)}"; true }, { true })
      ConsoleLog.info(iterator.getIndexingProgressText())
    }
    // Instead of building index data like the platform exporter, this stub only writes the sorted
    // project-relative paths of the visited files to <kind>-<name>.txt.
    Files.write(Files.createDirectories(request.outputDir).resolve("${request.chunk.kind}-${request.chunk.name}.txt"), files.sorted())
  }
}

fun Path.createEmptyProject(name: String, open: Boolean) = Project(this, open, arrayOf(Module(name, this)))
