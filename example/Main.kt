// The host: runs the command named first.
import com.intellij.indexing.shared.util.ArgsParser
import com.intellij.openapi.progress.ProgressIndicator
import com.selradex.index.shared.GoDumpSdkIndexCommand

/**
 * Each command in this list is matched by its name against the first program argument.
 */
private val commands = listOf(GoDumpSdkIndexCommand())

fun main(args: Array<String>) {
  // With no matching first argument, each command's name and description is printed instead.
  val command = commands.find { it.commandName == args.firstOrNull() }
    ?: return commands.forEach { println("${it.commandName}: ${it.commandDescription}") }
  // The command name is dropped before parsing, and the progress indicator is an empty object.
  command.executeCommand(command.parseArgs(ArgsParser(args.drop(1))), object : ProgressIndicator {})
}
