/*
 * Builds a shared index for one or more Go SDK versions. For each requested version, the source
 * archive is downloaded into the temp directory unless it is already there. The archive is then
 * unpacked, and its go/src tree is moved into a per-version folder under the project directory.
 * Only after every version is in place is an empty project opened over that directory. Its single
 * module is wrapped in a chunk whose iterator passes only Go files to IndexesExporter.
 */
package com.selradex.index.shared

import com.selradex.project.GoProjectLibrariesService
import com.selradex.sdk.GoSdkUtil
import com.selradex.util.GoUtil
import com.intellij.indexing.shared.generator.ConsoleLog
import com.intellij.indexing.shared.generator.DumpSharedIndexCommand
import com.intellij.indexing.shared.generator.IndexChunk
import com.intellij.indexing.shared.generator.IndexesExporter
import com.intellij.indexing.shared.generator.MainGenerateArgs
import com.intellij.indexing.shared.generator.createEmptyProject
import com.intellij.indexing.shared.metadata.SharedIndexMetadataInfo
import com.intellij.indexing.shared.util.ArgsParser
import com.intellij.indexing.shared.util.recreateDir
import com.intellij.indexing.shared.util.runAndCatchNotNull
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ContentIterator
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.vfs.VirtualFileFilter
import com.intellij.util.io.Decompressor
import com.intellij.util.io.HttpRequests
import com.intellij.util.io.exists
import com.intellij.util.indexing.IndexingBundle
import com.intellij.util.indexing.roots.IndexableFilesIterator
import com.intellij.util.indexing.roots.kind.IndexableSetOrigin

/**
 * The version string fills the %s, so the archive file name and the default download URL are both
 * derived from the same version.
 */
private const val FILE_NAME = "go%s.src.tar.gz"
/**
 * A getter, so the system property is read again on each use; an override URL needs its own %s for
 * the version to be inserted by format.
 */
private val DOWNLOAD_URL get() = System.getProperty("gosdk.download.url", "https://cache-redirector.jetbrains.com/dl.google.com/go/$FILE_NAME")

class GoDumpSdkIndexCommand : DumpSharedIndexCommand<GoDumpSdkIndexCommand.GoDumpSdkIndexArgs> {
  override val commandName: String = "gosdk"
  override val commandDescription: String = "Generates shared index for Go SDK"
  
  override fun parseArgs(parser: ArgsParser): GoDumpSdkIndexArgs {
    return GoDumpSdkIndexArgs(parser)
  }
  
  @Suppress("LocalVariableName")
  override fun executeCommand(args: GoDumpSdkIndexArgs, indicator: ProgressIndicator) {
    ConsoleLog.info("Specified 'sdkVersions' = ${args.sdkVersions}")
    ConsoleLog.info("Specified 'outputDir'   = ${args.outputDir}")
    ConsoleLog.info("Specified 'tempDir'     = ${args.tempDir}")
    
    val GO_SDKS = args.sdkVersions
    // The project directory is recreated on each run, so folders from earlier runs do not become
    // part of the module content.
    val PROJECT_DIR = args.tempDir.resolve("project").recreateDir()
    fun goVersionDir(version: String) = PROJECT_DIR.resolve(version)
    
    GO_SDKS.forEach { version ->
      runAndCatchNotNull("download Go SDK $version") {
        val archive = args.tempDir.resolve(FILE_NAME.format(version))
        // An archive already present in the temp directory is reused, and no download happens.
        if (!archive.exists()) {
          ConsoleLog.info("Downloading Go SDK $version...")
          HttpRequests.request(DOWNLOAD_URL.format(version)).saveToFile(archive, indicator)
        }
        
        @Suppress("BlockingMethodInNonBlockingContext", "RedundantSuppression")
        run {
          ConsoleLog.info("Extracting Go SDK $version...")
          
          val sources = args.tempDir.resolve(version)
          // The extraction target is deleted first, so files from an earlier extraction of the
          // same version cannot mix with the new ones.
          FileUtil.delete(sources)
          
          Decompressor.Tar(archive).extract(sources)
          // Only go/src is kept, moved to PROJECT_DIR/<version>; two versions therefore become two
          // sibling folders in one project.
          FileUtil.moveDirWithContent(sources.resolve("go/src").toFile(), goVersionDir(version).toFile())
        }
      }
    }
    
    // This must come after all moves, since the project is created over the directory that now
    // holds every version's sources.
    val project = PROJECT_DIR.createEmptyProject("gosdk", true)
    
    // Both settings change project state before the chunk is built and indexing starts.
    GoSdkUtil.disableAutomaticSdkInitialization(project)
    GoProjectLibrariesService.getInstance(project).isIndexEntireGopath = false
    
    ConsoleLog.info("Project is created in $PROJECT_DIR. isOpen=${project.isOpen}")
    
    ConsoleLog.info("Collecting files to index...")
    val chunk = runAndCatchNotNull("collect project sources") {
      // The chunk name is the versions joined by commas, so versions a and b give the name "a,b".
      GoSdkIndexChunk(GO_SDKS.joinToString(","), project)
    }
    
    ConsoleLog.info("Indexing $chunk...")
    IndexesExporter.exportIndexesChunk(
      project, args.createIndexesExporterRequest(chunk, SharedIndexMetadataInfo()),
      indicator
    )
  }
  
  class GoDumpSdkIndexArgs(parser: ArgsParser) : MainGenerateArgs(parser) {
    /**
     * Each use of the version argument adds one entry to this list.
     */
    val sdkVersions by parser.arg<String>("version", "Go SDK version, allows multiple usages").notEmptyStrings()
  }
  
  private class GoSdkIndexChunk(
    override val name: String,
    private val project: Project,
  ) : IndexChunk {
    override val kind: String = "gosdk"
    
    override val rootIterators: List<IndexableFilesIterator>
      get() {
        val modules = ModuleManager.getInstance(project).modules
        // single() throws when the project has zero modules or more than one, so this relies on
        // the created project having exactly one.
        return listOf(GoSdkIndexableFilesProvider(modules.single()))
      }
    
    override fun toString(): String = "Go SDK Index Chunk for $name"
  }
  
  // Iterates only the Go files in the content of the single SDK module
  private class GoSdkIndexableFilesProvider(private val module: Module) : IndexableFilesIterator {
    override fun getOrigin(): IndexableSetOrigin = throw UnsupportedOperationException()
    
    override fun getDebugName(): String = "Go SDK module '${module.name}'"
    
    override fun getIndexingProgressText(): String {
      return IndexingBundle.message("indexable.files.provider.indexing.module.name", module.name)
    }
    
    override fun getRootsScanningProgressText(): String {
      return IndexingBundle.message("indexable.files.provider.scanning.module.name", module.name)
    }
    
    override fun iterateFiles(project: Project, fileIterator: ContentIterator, fileFilter: VirtualFileFilter): Boolean {
      // A file is passed on only if both the caller's filter and the Go file-name check accept it.
      val moduleFileFilter = fileFilter.and { GoUtil.isGoFile(it.nameSequence) }
      return ModuleRootManager.getInstance(module).fileIndex.iterateContent(fileIterator, moduleFileFilter)
    }
  }
}
