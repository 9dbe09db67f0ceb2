/*
 * Reads typed settings from a local JSON file. querySettingsInLocation first checks that the key
 * may be stored in the requested location. It then gets the file's top-level object from the
 * LocalSettings cache and decodes the key's entry with its serializer. Any step that finds nothing
 * returns the default. LocalSettings resolves the file path again on every call, so a changed
 * system property takes effect on the next query.
 */
package fleet.common.settings

import java.io.File
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

import fleet.util.EnumSet
import fleet.util.enumSetOf

import elnovia.ElnoviaContext

/**
 * Where a setting may be stored.
 */
enum class SettingsLocation {
  LOCAL
}

/**
 * A settings file to query; Local is the local settings file of SettingsLocation.LOCAL.
 */
enum class SettingsFileLocation {
  Local
}

/**
 * A typed setting stored under key. default is returned when no stored value exists, and
 * serializer reads the stored value. The setting is looked up only in the given locations.
 */
class SettingsKey<T>(
  val key: String,
  val default: T,
  val serializer: KSerializer<T>,
  requiresRestart: Boolean,
  val locations: EnumSet<SettingsLocation> = enumSetOf(SettingsLocation.LOCAL),
)

/**
 * System property that names the local settings file.
 */
const val LOCAL_SETTINGS_PATH_PROPERTY: String = "elnovia.settings.local"

/**
 * The local settings file: the path in the system property, else .elnovia/settings.json under the
 * user's home.
 */
fun localSettingsFile(): File =
  System.getProperty(LOCAL_SETTINGS_PATH_PROPERTY)?.let(::File)
  ?: File(System.getProperty("user.home"), ".elnovia/settings.json")

/**
 * Returns the value of key stored in the settings file of location, or the key's default when the
 * file, the key or a readable value is missing, or when key may not be stored there.
 */
fun <T> ElnoviaContext.querySettingsInLocation(location: SettingsFileLocation, key: SettingsKey<T>): T {
  val stored = when (location) {
    // A key whose locations exclude LOCAL gets null here, and so its default, even when the file
    // holds a value for it.
    SettingsFileLocation.Local -> if (SettingsLocation.LOCAL in key.locations) LocalSettings.read()[key.key] else null
  } ?: return key.default
  // A stored value that the serializer rejects, such as a string where a Boolean is expected,
  // gives the default instead of an exception.
  return runCatching { Json.decodeFromJsonElement(key.serializer, stored) }.getOrDefault(key.default)
}

/**
 * The local settings file's JSON object, read again only when the file's path, modification time
 * or length changes.
 */
private object LocalSettings {
  /**
   * cachedFile and cachedStamp describe the input that cached was built from. All three are
   * written together under the lock in read.
   */
  private var cachedFile: File? = null
  private var cachedStamp: Pair<Long, Long>? = null
  private var cached: JsonObject = JsonObject(emptyMap())

  /**
   * The lock on the object ensures that concurrent readers never see cached replaced while the
   * stamp is still the old one.
   */
  @Synchronized
  fun read(): JsonObject {
    val file = localSettingsFile()
    // The stamp pairs the modification time with the length. A missing path or a directory gives
    // null, which reads as an empty object.
    val stamp = if (file.isFile) file.lastModified() to file.length() else null
    // An edit that keeps the length but changes the modification time triggers a reparse. An
    // equal-length edit within the same timestamp does not.
    if (file != cachedFile || stamp != cachedStamp) {
      // Text that cannot be parsed, or JSON that is not an object, becomes an empty object, so
      // every key falls back to its default.
      cached = if (stamp == null) JsonObject(emptyMap())
      else runCatching { Json.parseToJsonElement(file.readText()).jsonObject }.getOrDefault(JsonObject(emptyMap()))
      cachedFile = file
      cachedStamp = stamp
    }
    return cached
  }
}
