package NORDARIA;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * One failed check: who, which check, when, the player's ping and the violation count.
 */
public final class ViolationRecord
{
  /**
   * Kept as text and parsed back with UUID.fromString by toString and Punisher, so it must be in
   * UUID form or those calls throw.
   */
  private final String uuid;
  private final String check;
  private final long time;
  private final short ping;
  private final short vl;

  public ViolationRecord(String uuid, String check, long time, short ping, short vl)
  {
    this.uuid = uuid;
    this.check = check;
    this.time = time;
    this.ping = ping;
    this.vl = vl;
  }

  public String getUuid()
  {
    return uuid;
  }

  public String getCheck()
  {
    return check;
  }

  /**
   * NAME failed CHECK (VL n, ping n ms), NAME being the online player's name, else the uuid.
   */
  @Override
  public String toString()
  {
    // The player is looked up on every call, so the same record names the uuid once the player has
    // gone offline.
    Player player = Bukkit.getPlayer(UUID.fromString(uuid));
    return (player == null ? uuid : player.getName()) + " failed " + check + " (VL " + vl + ", ping " + ping + " ms)";
  }
}
