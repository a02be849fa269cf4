// Stand-in of the IDE platform.
package com.intellij.indexing.shared.util

import com.intellij.openapi.util.io.FileUtil
import java.nio.file.Files
import java.nio.file.Path

class ArgsParser(args: List<String>) {
  private val values = args.chunked(2).groupBy({ it[0].removePrefix("--") }, { it.getOrElse(1) { "" } })

  fun <T> arg(name: String, description: String) = Arg<T>("--$name ($description)", values[name].orEmpty())
}

class Arg<T>(private val label: String, private val values: List<String>) {
  fun notEmptyStrings() = lazyOf(values.also { require(it.isNotEmpty() && "" !in it) { "Argument $label needs a value" } })
}

fun Path.recreateDir(): Path {
  FileUtil.delete(this)
  return Files.createDirectories(this)
}

fun <T : Any> runAndCatchNotNull(name: String, block: () -> T): T =
  runCatching(block).onFailure { System.err.println("Failed to $name: $it") }.getOrThrow()
