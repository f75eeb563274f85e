/*
 * Defines the scheduled command for this application and picks the executor that runs it. The
 * static block fills five command names plus a separate list returned by getCommands.
 * createExecutor maps name slot 0 to keyword checks, 1 to template export, 2 to KEI update, 3 to
 * the SPS report and 4 to visit update, falling back to the superclass for any other name.
 */
package com.calnobex.ranktracker.commands;

import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.application.modules.commands.ScheduledCommand;
import com.calnobex.commons.application.modules.commands.execution.CommandExecutor;
import com.calnobex.commons.application.modules.commands.execution.impl.SpsReportCommandExecutor;
import com.calnobex.commons.mvc.controllers.ApplicationController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RankTrackerCommand extends ScheduledCommand {

  public static final String CHECK_KEYWORDS;

  public static final String ALL_KEYWORDS = "";

  public static final String UPDATE_KEI;

  public static final String UPDATE_VISITS;

  private static final List<String> commandList;

  private static final String[] commandNames;


  static {
    // Runs once at class load, before any command can be matched, since is() reads commandNames.
    UPDATE_KEI = decode("");
    UPDATE_VISITS = decode("");
    CHECK_KEYWORDS = decode("");
    commandNames = new String[]{decode(""), decode(""), decode(""), decode(""), decode("")};

    commandList = new ArrayList<>();
    commandList.add(decode(""));
    commandList.add(decode(""));
    commandList.add(decode(""));
    commandList.add(decode(""));
    commandList.add(decode(""));
  }

  // Unmasks a command name literal by XOR-ing each character with a repeating five-value mask
  private static String decode(String masked) {
    char[] chars = masked.toCharArray();
    int index = 0;
    // The length check guards the do-while, which would otherwise index an empty array; the mask
    // repeats every five characters, so character 5 uses the same mask as character 0.
    if (chars.length > 0) do {
      int mask;
      switch (index % 5) {
        case 0:
          mask = 53;
          break;
        case 1:
          mask = 83;
          break;
        case 2:
          mask = 38;
          break;
        case 3:
          mask = 4;
          break;
        default:
          mask = 3;
          break;
      }
      chars[index] = (char) (chars[index] ^ mask);
      index++;
    } while (index < chars.length);
    // Interned so equal results share one String instance.
    return new String(chars).intern();
  }


  public RankTrackerCommand(ProjectLocationInfo projectLocationInfo, String commandName, Map<String, Object> map) {
    super(projectLocationInfo, commandName, map);
  }

  // The names are hidden and all alike, so a command may be given by its index too
  private boolean is(int index) {
    // Example: a command named "2" matches slot 2 and gets an UpdateKEICommandExecutor.
    return name.equals(commandNames[index]) || name.equals(String.valueOf(index));
  }

  @Override
  protected CommandExecutor createExecutor(ApplicationController controller) {
    // Slots are tried in the order 0, 2, 4, 1, 3; if two names are equal, the earlier test wins.
    if (is(0)) {
      return new CheckKeywordsCommandExecutor(controller, RankTrackerCommand.this.projectLocation, RankTrackerCommand.this.parameters);
    } else if (is(2)) {
    	return new UpdateKEICommandExecutor(controller, RankTrackerCommand.this.projectLocation, RankTrackerCommand.this.parameters);
    } else if (is(4)) {
    	return new UpdateVisitsCommandExecutor(controller, RankTrackerCommand.this.projectLocation, RankTrackerCommand.this.parameters);
    } else if (is(1)) {
      return new RTExportTemplateCommandExecutor(controller, RankTrackerCommand.this.projectLocation, RankTrackerCommand.this.parameters);
    } else if (is(3)){
        return new SpsReportCommandExecutor(controller, RankTrackerCommand.this.projectLocation, RankTrackerCommand.this.parameters);
    }

    // Names that match no slot go to the superclass's own executor choice.
    return super.createExecutor(controller);
  }

  public static List<String> getCommands() {
    // Returns the static list itself, not a copy, so a caller's changes are seen by every later
    // caller.
    return commandList;
  }
}
