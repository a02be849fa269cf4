/*
 * Runs the gosdk command end to end. Each test packs tiny Go source trees into .src.tar.gz
 * archives, calls main with version, output and temp options, and checks the sorted file listing
 * written into the temp directory.
 */
import java.io.FileNotFoundException
import java.nio.file.Path
import kotlin.io.path.createDirectories
import kotlin.io.path.createParentDirectories
import kotlin.io.path.createTempDirectory
import kotlin.io.path.readLines
import kotlin.io.path.writeText
import kotlin.test.Test
import kotlin.test.assertContains
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class GoDumpSdkIndexCommandTest {
  private val temp = createTempDirectory()

  /**
   * Packs a go/src tree with two Go files and two non-Go files into dir/go<version>.src.tar.gz, so
   * only the .go files should appear in the listing.
   */
  private fun archive(version: String, dir: Path = temp) {
    for (file in listOf("fmt/a.go", "os/a_test.go", "runtime/a.s", "README")) {
      temp.resolve("$version.src/go/src/$file").createParentDirectories().writeText("package a")
    }
    ProcessBuilder("tar", "czf", "$dir/go$version.src.tar.gz", "-C", "$temp/$version.src", "go").start().waitFor()
  }

  private fun gosdk(vararg versions: String): List<String> {
    // For example, gosdk("1.20", "1.21") passes --version 1.20 --version 1.21 and then reads
    // gosdk-1.20,1.21.txt.
    main(arrayOf("gosdk") + versions.flatMap { listOf("--version", it) } + listOf("--output-dir", "$temp", "--temp-dir", "$temp"))
    return temp.resolve("gosdk-${versions.joinToString(",")}.txt").readLines()
  }

  @Test
  fun `indexes the Go files of all versions in one chunk`() {
    archive("1.20")
    archive("1.21")
    assertEquals(listOf("1.20/fmt/a.go", "1.20/os/a_test.go", "1.21/fmt/a.go", "1.21/os/a_test.go"), gosdk("1.20", "1.21"))
  }

  @Test
  fun `an empty version fails naming the argument`() {
    assertContains(assertFailsWith<IllegalArgumentException> { gosdk("") }.message!!, "--version")
  }

  @Test
  fun `downloads a missing archive from the set address, and fails on one it lacks`() {
    // The archive goes into a server folder rather than the temp directory, so the command has to
    // fetch it through the set address.
    archive("1.21", temp.resolve("server").createDirectories())
    // The %s takes the version, so asking for 1.22 points to an archive the server folder lacks.
    System.setProperty("gosdk.download.url", "${temp.toUri()}server/go%s.src.tar.gz")
    assertEquals(listOf("1.21/fmt/a.go", "1.21/os/a_test.go"), gosdk("1.21"))
    assertFailsWith<FileNotFoundException> { gosdk("1.22") }
  }
}
