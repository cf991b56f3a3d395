/*
 * Keeps login, audio and keyed-setting preferences, exposes them through the RuneLite Preferences
 * interface, and converts them to and from a versioned byte record. The load methods read the
 * whole preferences file into a ByteBuffer for the decoding constructor, which reads fields
 * according to the leading version byte; any exception leaves a default instance instead. The
 * encode methods write the record at VERSION in the order the decoder reads it, and
 * savePreferences stores the encoding of WorldViewManager.preferences. Most setters call
 * Client.preferencesChanged, and some volume paths also post VolumeChanged events.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.runelite.api.Preferences;
import net.runelite.api.events.VolumeChanged;

/**
 * Numeric fields hold a value times a write factor, and each reader multiplies by a paired read
 * factor. Any new access to such a field must reuse the same pair as that field's existing setters
 * and getters, or it will see the stored product instead of the value.
 */
public class ClientPreferences implements Preferences {

    /**
     * Written with factor 875304703 and read with factor 1522723071.
     */
    int effectsVolume;

    boolean muted = false;

    boolean rememberLogin;

    String rememberedUsername;

    boolean hideUsername = false;

    /**
     * Written as the first byte of every encoding. The decoder accepts versions 0 through this
     * value and keeps defaults for anything higher, so raising it needs a matching new version
     * branch in the decoding constructor.
     */
    static final int VERSION = 12;

    /**
     * Written with factor -1441662461 and read with factor 548012203.
     */
    int areaVolume;

    /**
     * Keys are lower-cased string hashes from hashSettingKey and values are ints. LinkedHashMap
     * keeps insertion order, so the first iterated entry is the one the put methods evict at
     * MAX_ENTRIES. The map is raw-typed, so the encoders cast entries to Integer.
     */
    final Map settings = new LinkedHashMap<>();

    /**
     * Persisted as a byte of hundredths: decoded as byte / 100 and encoded as (int)(scale * 100),
     * which truncates. For example, 0.555 becomes 55.50000000000001, is written as 55 and comes
     * back as 0.55.
     */
    double volumeScale = 0.8;

    /**
     * Written with factor 676696281 and read with factor -1409945751.
     */
    int loginIndex;

    boolean autoLogin;

    /**
     * Written with factor -577891919 and read with factor -1246914735. It is stored as a four-byte
     * int in the record, not as a byte.
     */
    int worldIndex;

    static final String PLAY_PATH = "public/v1/games/GAME_ID/play";

    /**
     * Written with factor 1241886479 and read with factor -879403025.
     */
    int lastLoginTime;

    boolean consentGiven;

    /**
     * Written with factor 180215665 and read with factor -714800751. No constructor assigns it
     * before reading a version 7 record, so this initializer is its starting value.
     */
    int musicVolume = 1412552975;

    /**
     * Written with factor -407602547 and read with factor 1975834693.
     */
    int ambientVolume;

    /**
     * Written with factor -1662110707 and read with factor 1539521221; its getters then divide the
     * result by 100. This field is not part of the encoded record.
     */
    int volumePercent;

    static final int BUFFER_SIZE = 419;

    /**
     * The cap is applied by the put methods only; the decoding constructor inserts whatever count
     * the record holds.
     */
    static final int MAX_ENTRIES = 10;

    static final int DEFAULT_WIDTH = 320;

    String readUsername(int dummy) {
        try {
            return this.rememberedUsername;
        } catch (RuntimeException e) {
            // A RuntimeException here, as in the other tagged methods, is rethrown wrapped by
            // ExceptionHelper.wrapError with a tag that names the method.
            throw ExceptionHelper.wrapError(e, "cn.at(" + ')');
        }
    }

    /**
     * Tests bit 20 of flags. For flags 0x100000 the shift leaves 1 and the result is true; for
     * 0xFFFFF it leaves 0 and the result is false.
     */
    public static boolean isBit20Set(int flags, int dummy) {
        try {
            if ((flags >> 20 & 1) != 0) {
                // If the bit is set and dummy equals 1239197261, an IllegalStateException is
                // thrown, which the catch wraps.
                if (dummy == 1239197261) {
                    throw new IllegalStateException();
                }
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.az(" + ')');
        }
    }

    /**
     * Sets the same defaults as the no-argument constructor, except that it skips resetLoginIndex,
     * then overlays the fields present for the record's version. The notify calls post through
     * Client.instance, so Client.instance must exist before either constructor runs.
     */
    ClientPreferences(ByteBuffer buffer) {
        this.notifyMusicChanged(-1);
        this.effectsVolume = -505452415;
        this.notifyEffectsChanged(-1);
        this.areaVolume = 1592461181;
        this.notifyAreaChanged(-1);
        this.ambientVolume = 407602547;
        this.rememberedUsername = null;
        this.loginIndex = 676696281;
        this.lastLoginTime = 982390903;
        this.volumePercent = 1292653844;
        this.consentGiven = false;
        // A null buffer, null data or zero-length data keeps all defaults, because clearState
        // returns without changing anything.
        if (buffer != null && buffer.data != null && buffer.data.length != 0) {
            int version = buffer.readUnsignedByte((byte) 0);
            // A version byte above VERSION, such as 13, stops decoding right after that byte and
            // keeps every default.
            if (version >= 0 && version <= VERSION) {
                // This byte is read from version 0 on. Only a value of exactly 1 sets the flag, so
                // 2 leaves it false.
                if (buffer.readUnsignedByte((byte) 5) == 1) {
                    this.rememberLogin = true;
                }

                if (version > 1) {
                    this.autoLogin = buffer.readUnsignedByte((byte) -39) == 1;
                }

                // From version 4 on, the login index byte comes before the settings count. A
                // version 3 record has the count directly after the auto-login byte, so these two
                // checks must stay in this order.
                if (version > 3) {
                    this.loginIndex = buffer.readUnsignedByte((byte) -102) * 676696281;
                }

                if (version > 2) {
                    // Each entry is two four-byte ints, key then value, so a count of 3 uses 24
                    // bytes. Entries go into the map without the MAX_ENTRIES eviction the put
                    // methods apply.
                    int count = buffer.readUnsignedByte((byte) 30);

                    for (int i = 0; i < count; ++i) {
                        int key = buffer.readInt();
                        int value = buffer.readInt();
                        this.settings.put(key, value);
                    }
                }

                if (version > 4) {
                    this.rememberedUsername = buffer.readStringTail(1190740320);
                }

                if (version > 5) {
                    this.hideUsername = buffer.readBooleanFour(-2015623347);
                }

                // Version 7 adds four bytes: the scale in hundredths, then the music, effects and
                // area volumes. Each volume change is posted right after its field is set, so
                // listeners see the decoded value.
                if (version > 6) {
                    this.volumeScale = (double) buffer.readUnsignedByte((byte) 6) / 100.0D;
                    this.musicVolume = buffer.readUnsignedByte((byte) -11) * 180215665;
                    this.notifyMusicChanged(-1);
                    this.effectsVolume = buffer.readUnsignedByte((byte) 90) * 875304703;
                    this.notifyEffectsChanged(-1);
                    this.areaVolume = buffer.readUnsignedByte((byte) 54) * -1441662461;
                    this.notifyAreaChanged(-1);
                }

                if (version > 7) {
                    // The ambient volume byte is only present from version 8. It posts no change
                    // event here or in any setter.
                    this.ambientVolume = buffer.readUnsignedByte((byte) 14) * -407602547;
                }

                if (version > 8) {
                    this.muted = buffer.readUnsignedByte((byte) -71) == 1;
                }

                if (version > 9) {
                    // The world is a four-byte int, unlike the single-byte fields around it.
                    this.worldIndex = buffer.readInt() * -577891919;
                }

                if (version > 10) {
                    this.lastLoginTime = buffer.readUnsignedByte((byte) 36) * 1241886479;
                }

                if (version > 11) {
                    // The stored consent byte is read but always discarded.
                    buffer.readUnsignedByte((byte) -44);
                    this.consentGiven = false;
                }

            } else {
                this.clearState(true, (byte) 64);
            }
        } else {
            this.clearState(true, (byte) 64);
        }
    }

    /**
     * Returns immediately. Both constructors call it on their default path, so code added here
     * runs for fresh instances as well as for rejected records.
     */
    void clearState(boolean flag, byte dummy) {
        try {
            return;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.az(" + ')');
        }
    }

    // Evicts the oldest entry once the map is full and the key is new.
    void putSetting(String key, int value) {
        int hash = this.hashSettingKey(key, -1677044713);
        // With 10 entries and a new key, the oldest entry is removed, so the size stays 10. An
        // existing key only has its value replaced and keeps its place, because LinkedHashMap
        // orders entries by first insertion.
        if (this.settings.size() >= MAX_ENTRIES && !this.settings.containsKey(hash)) {
            Iterator it = this.settings.entrySet().iterator();
            it.next();
            it.remove();
        }
        this.settings.put(hash, value);
        Client.preferencesChanged((byte) 77);
    }

    boolean isRememberLogin(byte dummy) {
        try {
            return this.rememberLogin;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.ae(" + ')');
        }
    }

    void setRememberLogin(boolean rememberLogin, byte dummy) {
        try {
            this.rememberLogin = rememberLogin;
            Client.preferencesChanged((byte) 18);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.ah(" + ')');
        }
    }

    float getVolumePercent() {
        // Multiplies the stored field by the read factor and divides by 100. A product of 75
        // yields 0.75F.
        return (float) (1539521221 * this.volumePercent) / 100.0F;
    }

    public static int getWorldIndexOf(ClientPreferences prefs, byte dummy) {
        if (prefs == null) {
            prefs.getMusicVolumeValue(dummy);
        }
        try {
            // Returns the stored world times its read factor.
            return prefs.worldIndex * -1246914735;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.ax(" + ')');
        }
    }

    /**
     * Interface getter that returns the same decoded area volume as getAreaVolume and
     * areaVolumeScaled.
     */
    @Override
    public int getAreaSoundEffectVolume() {
        return this.areaVolume * 548012203;
    }

    boolean getAutoLogin(short dummy) {
        try {
            return this.autoLogin;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.as(" + ')');
        }
    }

    void setUsername(String username, int dummy) {
        try {
            this.rememberedUsername = username;
            Client.preferencesChanged((byte) 28);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.ac(" + ')');
        }
    }

    public boolean getRememberLogin() {
        return this.rememberLogin;
    }

    void setWorldIndex(int world, byte dummy) {
        try {
            this.worldIndex = world * -577891919;
            Client.preferencesChanged((byte) 35);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.an(" + ')');
        }
    }

    void toggleMuted() {
        // Goes through setMutedOf, which also calls Client.preferencesChanged; for a non-null
        // instance that method does not check the dummy.
        setMutedOf(this, !this.muted, 818528863);
    }

    void setVolumeScale(double scale) {
        try {
            this.volumeScale = scale;
            Client.preferencesChanged((byte) 85);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.ai(" + ')');
        }
    }

    /**
     * Interface setter that uses the same factor as setEffectsVolume. Unlike that method, it posts
     * no VolumeChanged event and does not call Client.preferencesChanged.
     */
    @Override
    public void setSoundEffectVolume(int volume) {
        this.effectsVolume = volume * 875304703;
    }

    int readMusicVolume(int dummy) {
        try {
            return this.musicVolume * -714800751;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.aq(" + ')');
        }
    }

    /**
     * Stores the volume, posts a MUSIC VolumeChanged event, then calls Client.preferencesChanged.
     * The event fires after the field is set, so listeners that read it get the new value.
     */
    void setMusicVolume(int volume, int dummy) {
        try {
            this.musicVolume = volume * 180215665;
            this.notifyMusicChanged(-1);
            Client.preferencesChanged((byte) 43);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.am(" + ')');
        }
    }

    /**
     * Same sequence as setMusicVolume, but for the effects field with an EFFECTS event.
     */
    void setEffectsVolume(int volume, int dummy) {
        try {
            this.effectsVolume = volume * 875304703;
            this.notifyEffectsChanged(-1);
            Client.preferencesChanged((byte) 72);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.ao(" + ')');
        }
    }

    int getAreaVolume(int dummy) {
        try {
            return areaVolume * 548012203;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.ab(" + ')');
        }
    }

    /**
     * Same sequence as setMusicVolume, but for the area field with an AREA event.
     */
    void setAreaVolume(int volume, int dummy) {
        try {
            this.areaVolume = -1441662461 * volume;
            this.notifyAreaChanged(-1);
            Client.preferencesChanged((byte) 70);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.ap(" + ')');
        }
    }

    public int getWorld() {
        return this.worldIndex * -1246914735;
    }

    void setLoginIndex(int index, byte dummy) {
        try {
            // Stores the index with its write factor and calls Client.preferencesChanged; it is
            // persisted as a single byte.
            this.loginIndex = index * 676696281;
            Client.preferencesChanged((byte) 19);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.bz(" + ')');
        }
    }

    public boolean isMuted() {
        return this.muted;
    }

    int getAmbientVolume(byte dummy) {
        try {
            return this.ambientVolume * 1975834693;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.aj(" + ')');
        }
    }

    /**
     * Only calls Client.preferencesChanged; no ambient VolumeChanged event is posted.
     */
    void setAmbientVolume(int volume, short dummy) {
        try {
            this.ambientVolume = volume * -407602547;
            Client.preferencesChanged((byte) 60);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.bm(" + ')');
        }
    }

    int getEffectsVolume() {
        return this.effectsVolume * 1522723071;
    }

    /**
     * Same eviction rule as putSetting, reached through nested checks. A dummy of 1572692122
     * throws IllegalStateException once the map holds MAX_ENTRIES, whether or not the key is
     * already present.
     */
    void putSettingChecked(String key, int value, int dummy) {
        try {
            int hash = this.hashSettingKey(key, -1935000952);
            if (this.settings.size() >= MAX_ENTRIES) {
                if (dummy == 1572692122) {
                    throw new IllegalStateException();
                }
                if (!this.settings.containsKey(hash)) {
                    if (dummy == 1572692122) {
                        throw new IllegalStateException();
                    }
                    Iterator it = this.settings.entrySet().iterator();
                    it.next();
                    it.remove();
                }
            }
            this.settings.put(hash, value);
            Client.preferencesChanged((byte) 59);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.br(" + ')');
        }
    }

    /**
     * Stores the volume and calls Client.preferencesChanged but, unlike setMusicVolume, posts no
     * MUSIC event. The same holds for updateMusicVolume, setMusicVolumeMul and assignMusicVolume.
     */
    void setMusicVolumeRaw(int volume) {
        this.musicVolume = volume * 180215665;
        Client.preferencesChanged((byte) 71);
    }

    /**
     * Builds, for the given instance, the same record that encode builds.
     */
    public static ByteBuffer encodeSettings(ClientPreferences prefs) {
        if (prefs == null) {
            prefs.readRememberLogin();
        }
        // The layout is: version, remember flag, auto-login flag, login index, settings count, an
        // 8-byte key/value pair per entry, username, hide flag, scale in hundredths, then music,
        // effects, area and ambient volume, muted flag, world int, last login time and consent
        // flag. This is the order the decoding constructor reads.
        ByteBuffer buffer = new ByteBuffer(ClientPreferences.BUFFER_SIZE, true);
        buffer.writeByteInternal(ClientPreferences.VERSION, -1550439484);
        buffer.writeByteInternal(prefs.rememberLogin ? 1 : 0, 259459692);
        buffer.writeByteInternal(prefs.autoLogin ? 1 : 0, 570912655);
        buffer.writeByteInternal(prefs.loginIndex * -1409945751, 955907851);
        buffer.writeByteInternal(prefs.settings.size(), -1552323767);
        for (Map.Entry entry : (Set<Map.Entry>) prefs.settings.entrySet()) {
            ByteBuffer.writeIntStatic(buffer, (Integer) entry.getKey(), (byte) 114);
            ByteBuffer.writeIntStatic(buffer, (Integer) entry.getValue(), (byte) 106);
        }
        // A null username is written as an empty string.
        buffer.writeStringInternal(prefs.rememberedUsername != null ? prefs.rememberedUsername : "", 1294784421);
        buffer.writeBooleanChecked(prefs.hideUsername, -796463088);
        buffer.writeByteInternal((int) (prefs.volumeScale * 100.0D), 41788750);
        buffer.writeByteInternal(prefs.musicVolume * -714800751, 1657637839);
        buffer.writeByteInternal(prefs.effectsVolume * 1522723071, 1731605578);
        buffer.writeByteInternal(prefs.areaVolume * 548012203, 138620513);
        buffer.writeByteInternal(prefs.ambientVolume * 1975834693, 321089150);
        buffer.writeByteInternal(prefs.muted ? 1 : 0, -1612176909);
        // The world is written as a four-byte int to match readInt in the decoder.
        ByteBuffer.writeIntStatic(buffer, prefs.worldIndex * -1246914735, (byte) 119);
        buffer.writeByteInternal(prefs.lastLoginTime * -879403025, -1706898520);
        // This byte sits in the last position, which only readers of versions above 11 consume.
        buffer.writeByteInternal(prefs.consentGiven ? 1 : 0, 550366593);
        return buffer;
    }

    /**
     * Returns 0 both for a missing key and for a stored 0, so use hasSetting to tell them apart.
     * Keys match case-insensitively because they are hashed lower-cased, and two keys with the
     * same hash share one entry.
     */
    int getSetting(String key, short dummy) {
        try {
            int hash = this.hashSettingKey(key, -2143071321);
            if (!this.settings.containsKey(hash)) {
                return 0;
            }
            return (Integer) this.settings.get(hash);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.bs(" + ')');
        }
    }

    /**
     * Starts from a default instance and replaces it only when the whole file is read and decoded
     * without an exception.
     */
    static ClientPreferences loadPreferences() {
        BlockFile file = null;
        ClientPreferences preferences = new ClientPreferences();
        try {
            file = FileOpener.open("", Platform.current.directory, false, (byte) 49);
            // Allocates the full file length up front; the long length is cast to int.
            byte[] bytes = new byte[(int) file.length((byte) 27)];
            int chunkSize;
            // Keeps reading until the array is full, because one read may return fewer bytes. For
            // example, a 20-byte file read as 12 and then 8 bytes ends with offset 20. A -1 before
            // that means the file ended early and becomes an IOException.
            for (int offset = 0; offset < bytes.length; offset += chunkSize) {
                chunkSize = BlockFile.read(file, bytes, offset, bytes.length - offset, -1102044936);
                if (chunkSize == -1) {
                    throw new IOException();
                }
            }
            ByteBuffer buffer = new ByteBuffer(bytes);
            preferences = new ClientPreferences(buffer);
        } catch (Exception e) {
            // A missing or unreadable file leaves the defaults.
        }
        // Closing has its own try, so a close failure cannot replace the result already decoded.
        try {
            if (file != null) {
                file.close((byte) 43);
            }
        } catch (Exception ignored) {
        }
        return preferences;
    }

    float readVolumePercent(int dummy) {
        try {
            return (float) (1539521221 * this.volumePercent) / 100.0F;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.bf(" + ')');
        }
    }

    void setConsent(boolean consent) {
        this.consentGiven = consent;
        Client.preferencesChanged((byte) 17);
    }

    boolean isConsent(int dummy) {
        try {
            return this.consentGiven;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.bl(" + ')');
        }
    }

    void updateConsent(boolean consent, byte dummy) {
        try {
            this.consentGiven = consent;
            Client.preferencesChanged((byte) 70);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.bx(" + ')');
        }
    }

    /**
     * Same open, read-fully and decode steps as loadPreferences. It returns the default instance
     * on any failure.
     */
    static ClientPreferences reloadPreferences() {
        BlockFile file = null;
        ClientPreferences preferences = new ClientPreferences();
        try {
            file = FileOpener.open("", Platform.current.directory, false, (byte) 116);
            byte[] bytes = new byte[(int) file.length((byte) 109)];
            int chunkSize;
            for (int offset = 0; offset < bytes.length; offset += chunkSize) {
                chunkSize = BlockFile.read(file, bytes, offset, bytes.length - offset, -1130882227);
                if (chunkSize == -1) {
                    throw new IOException();
                }
            }
            ByteBuffer buffer = new ByteBuffer(bytes);
            preferences = new ClientPreferences(buffer);
        } catch (Exception e) {
            // A missing or unreadable file leaves the defaults.
        }
        try {
            if (file != null) {
                file.close((byte) 44);
            }
        } catch (Exception ignored) {
        }
        return preferences;
    }

    /**
     * Same read-and-decode sequence as loadPreferences, with the default instance kept on any
     * exception.
     */
    static ClientPreferences restorePreferences() {
        BlockFile file = null;
        ClientPreferences preferences = new ClientPreferences();
        try {
            file = FileOpener.open("", Platform.current.directory, false, (byte) 120);
            byte[] bytes = new byte[(int) file.length((byte) 94)];
            int chunkSize;
            for (int offset = 0; offset < bytes.length; offset += chunkSize) {
                chunkSize = BlockFile.read(file, bytes, offset, bytes.length - offset, -1310875034);
                if (chunkSize == -1) {
                    throw new IOException();
                }
            }
            ByteBuffer buffer = new ByteBuffer(bytes);
            preferences = new ClientPreferences(buffer);
        } catch (Exception e) {
        }
        try {
            if (file != null) {
                file.close((byte) 58);
            }
        } catch (Exception ignored) {
        }
        return preferences;
    }

    /**
     * Same read-and-decode sequence as loadPreferences, with the default instance kept on any
     * exception.
     */
    static ClientPreferences readPreferences() {
        BlockFile file = null;
        ClientPreferences preferences = new ClientPreferences();

        try {
            file = FileOpener.open("", Platform.current.directory, false, (byte) 108);
            byte[] bytes = new byte[(int) file.length((byte) 23)];

            int chunkSize;
            for (int offset = 0; offset < bytes.length; offset += chunkSize) {
                chunkSize = BlockFile.read(file, bytes, offset, bytes.length - offset, -2013067129);
                if (chunkSize == -1) {
                    throw new IOException();
                }
            }

            ByteBuffer buffer = new ByteBuffer(bytes);
            preferences = new ClientPreferences(buffer);
        } catch (Exception e) {
        }

        try {
            if (file != null) {
                file.close((byte) 41);
            }
        } catch (Exception e2) {
        }

        return preferences;
    }

    /**
     * Same read-and-decode sequence as loadPreferences; the ByteBuffer is built inline for the
     * constructor.
     */
    static ClientPreferences openPreferences() {
        BlockFile file = null;
        ClientPreferences preferences = new ClientPreferences();
        try {
            file = FileOpener.open("", Platform.current.directory, false, (byte) 71);
            byte[] bytes = new byte[(int) file.length((byte) 98)];
            int chunkSize;
            for (int offset = 0; offset < bytes.length; offset += chunkSize) {
                chunkSize = BlockFile.read(file, bytes, offset, bytes.length - offset, -1860757026);
                if (chunkSize == -1) {
                    throw new IOException();
                }
            }
            preferences = new ClientPreferences(new ByteBuffer(bytes));
        } catch (Exception e) {
        }
        try {
            if (file != null) {
                file.close((byte) 28);
            }
        } catch (Exception ignored) {
        }
        return preferences;
    }

    public int getLoginIndex() {
        // Returns the stored index times its read factor.
        return loginIndex * -1409945751;
    }

    void updateMusicVolume(int volume) {
        this.musicVolume = volume * 180215665;
        Client.preferencesChanged((byte) 12);
    }

    public int fetchAmbientVolume() {
        return ambientVolume * 1975834693;
    }

    /**
     * Turns muting off whenever it is on. Turning it on only goes ahead when dummy is 239763703;
     * otherwise the method returns and muted stays false.
     */
    public static void invertMutedOf(ClientPreferences prefs, int dummy) {
        if (prefs == null) {
            prefs.postAreaVolumeChanged(dummy);
        }
        try {
            boolean muted;
            if (!prefs.muted) {
                if (dummy != 239763703) {
                    return;
                }
                muted = true;
            } else {
                muted = false;
            }
            // setMutedOf sets the flag and calls Client.preferencesChanged.
            setMutedOf(prefs, muted, -137443408);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.af(" + ')');
        }
    }

    /**
     * Opens the file with the write flag set, encodes the shared WorldViewManager.preferences
     * instance and writes only the bytes up to the buffer's position.
     */
    static void savePreferences() {
        BlockFile file = null;
        try {
            file = FileOpener.open("", Platform.current.directory, true, (byte) 109);
            // Passes 42 as the dummy, because encode throws when given 0 while any value it checks
            // is set.
            ByteBuffer buffer = WorldViewManager.preferences.encode((byte) 42);
            file.write(buffer.data, 0, buffer.positionValue(), -280445944);
        } catch (Exception e) {
        }
        // finish runs whenever the file opened, even if encoding or writing failed. All exceptions
        // are swallowed, so a failed save does not reach the caller.
        try {
            if (file != null) {
                file.finish(true, -1457031796);
            }
        } catch (Exception e) {
        }
    }

    // Does nothing.
    void ignoreFlag(boolean flag) {}

    // Does nothing.
    void ignoreOption(boolean option) {}

    public static void setLastLoginTimeOf(ClientPreferences prefs, int time) {
        if (prefs == null) {
            prefs.peekRememberLogin();
        }
        // Stores the time, runs AudioUpdater.update, then calls Client.preferencesChanged.
        prefs.lastLoginTime = 1241886479 * time;
        AudioUpdater.update((byte) 1);
        Client.preferencesChanged((byte) 92);
    }

    /**
     * Builds the same record as encode, without encode's dummy checks. A field added to the record
     * must be added here, in encode, in the other encoders and in the decoding constructor alike.
     */
    ByteBuffer serialize() {
        ByteBuffer buffer = new ByteBuffer(BUFFER_SIZE, true);
        buffer.writeByteInternal(VERSION, 1524714381);
        buffer.writeByteInternal(rememberLogin ? 1 : 0, 1409935539);
        buffer.writeByteInternal(autoLogin ? 1 : 0, -963984970);
        buffer.writeByteInternal(loginIndex * -1409945751, -79671774);
        buffer.writeByteInternal(settings.size(), -1905542747);
        for (Map.Entry entry : (Set<Map.Entry>) settings.entrySet()) {
            ByteBuffer.writeIntStatic(buffer, (Integer) entry.getKey(), (byte) 105);
            ByteBuffer.writeIntStatic(buffer, (Integer) entry.getValue(), (byte) 110);
        }
        buffer.writeStringInternal(rememberedUsername != null ? rememberedUsername : "", -913709051);
        buffer.writeBooleanChecked(hideUsername, -796463088);
        buffer.writeByteInternal((int) (volumeScale * 100.0D), -1347189977);
        buffer.writeByteInternal(musicVolume * -714800751, 2051770674);
        buffer.writeByteInternal(effectsVolume * 1522723071, -821152305);
        buffer.writeByteInternal(areaVolume * 548012203, 1094064371);
        buffer.writeByteInternal(ambientVolume * 1975834693, 1924572587);
        buffer.writeByteInternal(muted ? 1 : 0, 62206732);
        ByteBuffer.writeIntStatic(buffer, worldIndex * -1246914735, (byte) 120);
        buffer.writeByteInternal(lastLoginTime * -879403025, -1671162077);
        buffer.writeByteInternal(consentGiven ? 1 : 0, -375525638);
        return buffer;
    }

    /**
     * Same layout and field order as serialize.
     */
    ByteBuffer toBuffer() {
        ByteBuffer buffer = new ByteBuffer(BUFFER_SIZE, true);
        buffer.writeByteInternal(VERSION, -1607962732);
        buffer.writeByteInternal(rememberLogin ? 1 : 0, 1919626073);
        buffer.writeByteInternal(autoLogin ? 1 : 0, 1484701160);
        buffer.writeByteInternal(loginIndex * -1409945751, -894088848);
        buffer.writeByteInternal(settings.size(), 2132368123);
        for (Map.Entry entry : (Set<Map.Entry>) settings.entrySet()) {
            ByteBuffer.writeIntStatic(buffer, (Integer) entry.getKey(), (byte) 126);
            ByteBuffer.writeIntStatic(buffer, (Integer) entry.getValue(), (byte) 110);
        }
        buffer.writeStringInternal(rememberedUsername != null ? rememberedUsername : "", 1838097939);
        buffer.writeBooleanChecked(hideUsername, -796463088);
        buffer.writeByteInternal((int) (volumeScale * 100.0D), -1175191889);
        buffer.writeByteInternal(musicVolume * -714800751, -1304073826);
        buffer.writeByteInternal(effectsVolume * 1522723071, -971717307);
        buffer.writeByteInternal(areaVolume * 548012203, -1999776274);
        buffer.writeByteInternal(ambientVolume * 1975834693, -346445323);
        buffer.writeByteInternal(muted ? 1 : 0, 734493994);
        ByteBuffer.writeIntStatic(buffer, worldIndex * -1246914735, (byte) 117);
        buffer.writeByteInternal(lastLoginTime * -879403025, -660357018);
        buffer.writeByteInternal(consentGiven ? 1 : 0, -676986248);
        return buffer;
    }

    /**
     * Same layout and field order as serialize.
     */
    ByteBuffer writeToBuffer() {
        ByteBuffer buffer = new ByteBuffer(BUFFER_SIZE, true);
        buffer.writeByteInternal(VERSION, -1085371271);
        buffer.writeByteInternal(rememberLogin ? 1 : 0, 1834426560);
        buffer.writeByteInternal(autoLogin ? 1 : 0, -694767477);
        buffer.writeByteInternal(loginIndex * -1409945751, -131118733);
        buffer.writeByteInternal(settings.size(), 1440428247);
        for (Map.Entry entry : (Set<Map.Entry>) settings.entrySet()) {
            ByteBuffer.writeIntStatic(buffer, (Integer) entry.getKey(), (byte) 127);
            ByteBuffer.writeIntStatic(buffer, (Integer) entry.getValue(), (byte) 88);
        }
        buffer.writeStringInternal(rememberedUsername != null ? rememberedUsername : "", -871501929);
        buffer.writeBooleanChecked(hideUsername, -796463088);
        buffer.writeByteInternal((int) (volumeScale * 100.0D), 1565483106);
        buffer.writeByteInternal(musicVolume * -714800751, 212704185);
        buffer.writeByteInternal(effectsVolume * 1522723071, -1177000823);
        buffer.writeByteInternal(areaVolume * 548012203, -1734711551);
        buffer.writeByteInternal(ambientVolume * 1975834693, -2084645405);
        buffer.writeByteInternal(muted ? 1 : 0, -1948790201);
        ByteBuffer.writeIntStatic(buffer, worldIndex * -1246914735, (byte) 122);
        buffer.writeByteInternal(lastLoginTime * -879403025, 1516021813);
        buffer.writeByteInternal(consentGiven ? 1 : 0, -90268107);
        return buffer;
    }

    void storeRememberLogin(boolean rememberLogin) {
        this.rememberLogin = rememberLogin;
        Client.preferencesChanged((byte) 127);
    }

    boolean rememberLoginEnabled() {
        return this.rememberLogin;
    }

    public boolean isAutoLogin() {
        return this.autoLogin;
    }

    public static void updateLastLoginTimeOf(ClientPreferences prefs, int time, int dummy) {
        if (prefs == null) {
            prefs.updateWorldIndex(time, time);
            return;
        }
        try {
            // Same steps as setLastLoginTimeOf: store, AudioUpdater.update, then
            // Client.preferencesChanged.
            prefs.lastLoginTime = 1241886479 * time;
            AudioUpdater.update((byte) 1);
            Client.preferencesChanged((byte) 96);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.bk(" + ')');
        }
    }

    boolean checkRememberLogin() {
        return this.rememberLogin;
    }

    boolean readRememberLogin() {
        return this.rememberLogin;
    }

    void applyRememberLogin(boolean rememberLogin) {
        this.rememberLogin = rememberLogin;
        Client.preferencesChanged((byte) 22);
    }

    void updateHideUsername(boolean hideUsername, byte dummy) {
        try {
            this.hideUsername = hideUsername;
            Client.preferencesChanged((byte) 68);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.ay(" + ')');
        }
    }

    void changeRememberLogin(boolean rememberLogin) {
        this.rememberLogin = rememberLogin;
        Client.preferencesChanged((byte) 118);
    }

    boolean hasSetting(String key, int dummy) {
        try {
            // Hashes the key the same way the put methods do, so lookups ignore case.
            int hash = this.hashSettingKey(key, -1938503540);
            return this.settings.containsKey(hash);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.be(" + ')');
        }
    }

    boolean isHideUsername() {
        return this.hideUsername;
    }

    void changeHideUsername(boolean hideUsername) {
        this.hideUsername = hideUsername;
        Client.preferencesChanged((byte) 67);
    }

    /**
     * Interface setter. Unlike setUsername and storeUsername, it does not call
     * Client.preferencesChanged.
     */
    @Override
    public void setRememberedUsername(String username) {
        this.rememberedUsername = username;
    }

    @Override
    public String getRememberedUsername() {
        return this.rememberedUsername;
    }

    @Override
    public boolean getHideUsername() {
        return this.hideUsername;
    }

    public boolean isMutedChecked(int dummy) {
        try {
            return this.muted;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.al(" + ')');
        }
    }

    void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
        Client.preferencesChanged((byte) 99);
    }

    /**
     * Posts through the callbacks of Client.instance; the dummy value has no effect on what is
     * posted.
     */
    public void notifyAreaChanged(int dummy) {
        Client.instance.getCallbacks().post(new VolumeChanged(VolumeChanged.Type.AREA));
    }

    void setVolumePercent(int percent, int dummy) {
        try {
            // Stores the percent with its write factor. The getters divide the decoded value by
            // 100, so a percent of 40 reads back as 0.4F.
            this.volumePercent = percent * -1662110707;
            Client.preferencesChanged((byte) 103);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.by(" + ')');
        }
    }

    void flipMuted() {
        // Inverts the flag through setMutedOf, the same as toggleMuted and swapMuted.
        setMutedOf(this, !this.muted, 1286286953);
    }

    public static boolean hasSettingOf(ClientPreferences prefs, String key) {
        if (prefs == null) {
            prefs.containsKeyName(key);
        }
        // Hashes the key the same way the put methods do.
        int hash = prefs.hashSettingKey(key, -1684341546);
        return prefs.settings.containsKey(hash);
    }

    public boolean isMutedFlag() {
        return this.muted;
    }

    /**
     * Sets the same defaults as the decoding constructor, then calls resetLoginIndex, which sets
     * the stored login index to twice the 676696281 assigned just before.
     */
    ClientPreferences() {
        this.notifyMusicChanged(-1);
        this.effectsVolume = -505452415;
        this.notifyEffectsChanged(-1);
        this.areaVolume = 1592461181;
        this.notifyAreaChanged(-1);
        this.ambientVolume = 407602547;
        this.rememberedUsername = null;
        this.loginIndex = 676696281;
        this.lastLoginTime = 982390903;
        this.volumePercent = 1292653844;
        this.consentGiven = false;
        this.clearState(true, (byte) 64);
        this.resetLoginIndex();
    }

    public boolean isMutedStatus() {
        return this.muted;
    }

    public boolean checkMuted() {
        return this.muted;
    }

    int getAreaVolumeRaw() {
        return this.areaVolume * 548012203;
    }

    void setMuted(boolean muted) {
        this.muted = muted;
        Client.preferencesChanged((byte) 14);
    }

    void setMusicVolumeMul(int volume) {
        this.musicVolume = volume * 180215665;
        Client.preferencesChanged((byte) 17);
    }

    /**
     * Same layout and field order as encodeSettings, for the given instance.
     */
    public static ByteBuffer encodeCopy(ClientPreferences prefs) {
        if (prefs == null) {
            prefs.checkRememberLogin();
        }
        ByteBuffer buffer = new ByteBuffer(ClientPreferences.BUFFER_SIZE, true);
        buffer.writeByteInternal(ClientPreferences.VERSION, -732214449);
        buffer.writeByteInternal(prefs.rememberLogin ? 1 : 0, -1620713828);
        buffer.writeByteInternal(prefs.autoLogin ? 1 : 0, -365076708);
        buffer.writeByteInternal(prefs.loginIndex * -1409945751, -1205085705);
        buffer.writeByteInternal(prefs.settings.size(), 1083641452);
        for (Map.Entry entry : (Set<Map.Entry>) prefs.settings.entrySet()) {
            ByteBuffer.writeIntStatic(buffer, (Integer) entry.getKey(), (byte) 81);
            ByteBuffer.writeIntStatic(buffer, (Integer) entry.getValue(), (byte) 120);
        }
        buffer.writeStringInternal(prefs.rememberedUsername != null ? prefs.rememberedUsername : "", 1821907130);
        buffer.writeBooleanChecked(prefs.hideUsername, -796463088);
        buffer.writeByteInternal((int) (prefs.volumeScale * 100.0D), -1479301629);
        buffer.writeByteInternal(prefs.musicVolume * -714800751, 975775083);
        buffer.writeByteInternal(prefs.effectsVolume * 1522723071, -947345605);
        buffer.writeByteInternal(prefs.areaVolume * 548012203, 603629208);
        buffer.writeByteInternal(prefs.ambientVolume * 1975834693, 1765924087);
        buffer.writeByteInternal(prefs.muted ? 1 : 0, -1048462571);
        ByteBuffer.writeIntStatic(buffer, prefs.worldIndex * -1246914735, (byte) 127);
        buffer.writeByteInternal(prefs.lastLoginTime * -879403025, 1273991741);
        buffer.writeByteInternal(prefs.consentGiven ? 1 : 0, 1246320639);
        return buffer;
    }

    float fetchVolumePercent() {
        return (float) (1539521221 * this.volumePercent) / 100.0F;
    }

    void setVolumeScaleRaw(double scale) {
        this.volumeScale = scale;
        Client.preferencesChanged((byte) 42);
    }

    public int fetchWorld() {
        return this.worldIndex * -1246914735;
    }

    void assignMusicVolume(int volume) {
        this.musicVolume = volume * 180215665;
        Client.preferencesChanged((byte) 94);
    }

    void assignAmbientVolume(int volume) {
        this.ambientVolume = volume * -407602547;
        Client.preferencesChanged((byte) 39);
    }

    /**
     * Each checked branch throws IllegalStateException when dummy is 0 and the value it guards is
     * set or present. With any other dummy the bytes match serialize; getEncoded passes -69 and
     * savePreferences passes 42.
     */
    ByteBuffer encode(byte dummy) {
        try {
            ByteBuffer buffer = new ByteBuffer(BUFFER_SIZE, true);
            buffer.writeByteInternal(VERSION, -1645037526);
            int rememberFlag;
            if (rememberLogin) {
                if (dummy == 0) {
                    throw new IllegalStateException();
                }
                rememberFlag = 1;
            } else {
                rememberFlag = 0;
            }
            buffer.writeByteInternal(rememberFlag, -739360213);
            int autoLoginFlag;
            if (autoLogin) {
                if (dummy == 0) {
                    throw new IllegalStateException();
                }
                autoLoginFlag = 1;
            } else {
                autoLoginFlag = 0;
            }
            buffer.writeByteInternal(autoLoginFlag, -1994661836);
            buffer.writeByteInternal(loginIndex * -1409945751, -1298659040);
            buffer.writeByteInternal(settings.size(), -339693694);
            // Entries are written in map iteration order, oldest first. The decoder reinserts them
            // in that order, so the eviction order survives a round trip.
            Iterator it = settings.entrySet().iterator();
            while (it.hasNext()) {
                if (dummy == 0) {
                    throw new IllegalStateException();
                }
                Map.Entry entry = (Map.Entry) it.next();
                ByteBuffer.writeIntStatic(buffer, (Integer) entry.getKey(), (byte) 122);
                ByteBuffer.writeIntStatic(buffer, (Integer) entry.getValue(), (byte) 88);
            }
            String username;
            if (this.rememberedUsername != null) {
                if (dummy == 0) {
                    throw new IllegalStateException();
                }
                username = this.rememberedUsername;
            } else {
                username = "";
            }
            buffer.writeStringInternal(username, 1851466251);
            buffer.writeBooleanChecked(hideUsername, -796463088);
            buffer.writeByteInternal((int) (volumeScale * 100.0D), 72539156);
            buffer.writeByteInternal(musicVolume * -714800751, -1522056896);
            buffer.writeByteInternal(effectsVolume * 1522723071, 926793668);
            buffer.writeByteInternal(areaVolume * 548012203, 1165353420);
            buffer.writeByteInternal(ambientVolume * 1975834693, -407394719);
            int mutedFlag;
            if (muted) {
                if (dummy == 0) {
                    throw new IllegalStateException();
                }
                mutedFlag = 1;
            } else {
                mutedFlag = 0;
            }
            buffer.writeByteInternal(mutedFlag, 594662530);
            ByteBuffer.writeIntStatic(buffer, worldIndex * -1246914735, (byte) 113);
            buffer.writeByteInternal(lastLoginTime * -879403025, -1332170271);
            buffer.writeByteInternal(consentGiven ? 1 : 0, 533898885);
            return buffer;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.av(" + ')');
        }
    }

    /**
     * For a non-null instance, stores the flag and calls Client.preferencesChanged.
     */
    public static void setAutoLoginOf(ClientPreferences prefs, boolean autoLogin, byte dummy) {
        if (prefs == null) {
            prefs.updateRememberLogin(autoLogin, dummy);
        }
        try {
            prefs.autoLogin = autoLogin;
            Client.preferencesChanged((byte) 66);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.ar(" + ')');
        }
    }

    int readAreaVolume() {
        return this.areaVolume * 548012203;
    }

    int areaVolumeScaled() {
        return this.areaVolume * 548012203;
    }

    // Lower-cased string hash, same scheme as String.hashCode().
    int hashName(String name) {
        // (hash << 5) - hash is hash times 31. For "Ab", 'a' gives 97, then 97 × 31 + 98 = 3105,
        // the same as for "aB"; sums beyond the int range wrap.
        CharSequence sequence = name.toLowerCase();
        int length = sequence.length();
        int hash = 0;
        for (int i = 0; i < length; i++) {
            hash = (hash << 5) - hash + sequence.charAt(i);
        }
        return hash;
    }

    void assignAreaVolume(int volume) {
        this.areaVolume = volume * -1441662461;
        Client.preferencesChanged((byte) 113);
    }

    String getUsername() {
        return this.rememberedUsername;
    }

    String fetchUsername() {
        return this.rememberedUsername;
    }

    public double getVolumeScale() {
        return this.volumeScale;
    }

    String readRememberedUsername() {
        return this.rememberedUsername;
    }

    String peekUsername() {
        return this.rememberedUsername;
    }

    void storeUsername(String username) {
        this.rememberedUsername = username;
        Client.preferencesChanged((byte) 47);
    }

    int ambientVolumeValue() {
        return this.ambientVolume * 1975834693;
    }

    public static double getVolumeScaleOf(ClientPreferences prefs, int dummy) {
        if (prefs == null) {
            prefs.getVolumeScaleAlt(dummy);
        }
        try {
            return prefs.volumeScale;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.aa(" + ')');
        }
    }

    /**
     * For a non-null instance, computes the same value as hashName without using prefs.
     */
    public static int hashNameOf(ClientPreferences prefs, String name) {
        if (prefs == null) {
            prefs.rememberLoginEnabled();
        }
        CharSequence sequence = name.toLowerCase();
        int length = sequence.length();
        int hash = 0;
        for (int i = 0; i < length; i++) {
            hash = (hash << 5) - hash + sequence.charAt(i);
        }
        return hash;
    }

    float volumePercentValue() {
        return (float) (1539521221 * this.volumePercent) / 100.0F;
    }

    /**
     * Same computation as hashSettingKey, so its result matches the keys in the settings map.
     */
    int nameHash(String name) {
        CharSequence sequence = name.toLowerCase();
        int length = sequence.length();
        int hash = 0;
        for (int i = 0; i < length; i++) {
            hash = (hash << 5) - hash + sequence.charAt(i);
        }
        return hash;
    }

    void updateAmbientVolume(int volume) {
        this.ambientVolume = volume * -407602547;
        Client.preferencesChanged((byte) 59);
    }

    public static boolean isHideUsernameOf(ClientPreferences prefs) {
        // Reads the field directly, with no factor and no wrapping.
        return prefs.hideUsername;
    }

    /**
     * Writes the stored value directly and does not call Client.preferencesChanged. The
     * no-argument constructor uses it for its starting login index.
     */
    public void resetLoginIndex() {
        this.loginIndex = 2 * 676696281;
    }

    int loginIndexValue() {
        return this.loginIndex * -1409945751;
    }

    int readLoginIndex() {
        return this.loginIndex * -1409945751;
    }

    public static void setMutedOf(ClientPreferences prefs, boolean muted, int dummy) {
        if (prefs == null) {
            prefs.setConsentFlag(muted, dummy);
            return;
        }
        try {
            // For a non-null instance, stores the flag and calls Client.preferencesChanged.
            prefs.muted = muted;
            Client.preferencesChanged((byte) 97);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.au(" + ')');
        }
    }

    void updateLoginIndex(int index) {
        this.loginIndex = index * 676696281;
        Client.preferencesChanged((byte) 46);
    }

    void assignLoginIndex(int index) {
        this.loginIndex = index * 676696281;
        Client.preferencesChanged((byte) 104);
    }

    boolean peekRememberLogin() {
        return this.rememberLogin;
    }

    // Lower-cased string hash, same scheme as String.hashCode().
    int hashSettingKey(String key, int dummy) {
        try {
            CharSequence sequence = key.toLowerCase();
            int length = sequence.length();
            int hash = 0;
            for (int i = 0; i < length; i++) {
                // Throws IllegalStateException on the first character when dummy is -1656070255 or
                // higher, but every caller shown passes a smaller value. An empty key skips the
                // loop and hashes to 0.
                if (dummy >= -1656070255) {
                    throw new IllegalStateException();
                }
                hash = (hash << 5) - hash + sequence.charAt(i);
            }
            return hash;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.bh(" + ')');
        }
    }

    int musicVolumeScaled() {
        return this.musicVolume * -714800751;
    }

    void storeSetting(String key, int value) {
        // Same eviction and insertion as putSetting.
        int hash = this.hashSettingKey(key, -2134468946);
        if (this.settings.size() >= MAX_ENTRIES && !this.settings.containsKey(hash)) {
            Iterator it = this.settings.entrySet().iterator();
            it.next();
            it.remove();
        }
        this.settings.put(hash, value);
        Client.preferencesChanged((byte) 17);
    }

    /**
     * Same computation as hashName.
     */
    int computeHash(String name) {
        CharSequence sequence = name.toLowerCase();
        int length = sequence.length();
        int hash = 0;
        for (int i = 0; i < length; i++) {
            hash = (hash << 5) - hash + sequence.charAt(i);
        }
        return hash;
    }

    int getLastLoginTime() {
        return this.lastLoginTime * -879403025;
    }

    int lastLoginTimeScaled() {
        return this.lastLoginTime * -879403025;
    }

    public static void putSettingOf(ClientPreferences prefs, String key, int value) {
        if (prefs == null) {
            prefs.updateLoginIndex(value);
        }
        // Same eviction and insertion as putSetting, applied to the given instance.
        int hash = prefs.hashSettingKey(key, -1737358803);
        if (prefs.settings.size() >= MAX_ENTRIES && !prefs.settings.containsKey(hash)) {
            Iterator it = prefs.settings.entrySet().iterator();
            it.next();
            it.remove();
        }
        prefs.settings.put(hash, value);
        Client.preferencesChanged((byte) 73);
    }

    int fetchLoginIndex(int dummy) {
        try {
            return this.loginIndex * -1409945751;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.bd(" + ')');
        }
    }

    void storeAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
        Client.preferencesChanged((byte) 66);
    }

    float peekVolumePercent() {
        return (float) (1539521221 * this.volumePercent) / 100.0F;
    }

    void updateVolumePercent(int percent) {
        this.volumePercent = percent * -1662110707;
        Client.preferencesChanged((byte) 81);
    }

    boolean containsKeyName(String key) {
        int hash = this.hashSettingKey(key, -1684341546);
        return this.settings.containsKey(hash);
    }

    boolean isConsentGiven() {
        return this.consentGiven;
    }

    /**
     * Posts an EFFECTS VolumeChanged event through the callbacks of Client.instance.
     */
    public void notifyEffectsChanged(int dummy) {
        Client.instance.getCallbacks().post(new VolumeChanged(VolumeChanged.Type.EFFECTS));
    }

    /**
     * Interface getter that returns the same decoded value as getEffectsVolume.
     */
    @Override
    public int getSoundEffectVolume() {
        return this.effectsVolume * 1522723071;
    }

    boolean checkConsent() {
        return this.consentGiven;
    }

    public static boolean isHideUsernameStatic(ClientPreferences prefs, int dummy) {
        if (prefs == null) {
            prefs.readHideUsername(dummy);
        }
        try {
            return prefs.hideUsername;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.aw(" + ')');
        }
    }

    boolean readConsent() {
        return this.consentGiven;
    }

    boolean peekConsent() {
        return this.consentGiven;
    }

    void storeConsent(boolean consent) {
        this.consentGiven = consent;
        Client.preferencesChanged((byte) 80);
    }

    void setConsentRaw(boolean consent) {
        this.consentGiven = consent;
        Client.preferencesChanged((byte) 121);
    }

    int readWorld() {
        return this.worldIndex * -1246914735;
    }

    void setAutoLoginRaw(boolean autoLogin) {
        this.autoLogin = autoLogin;
        Client.preferencesChanged((byte) 53);
    }

    boolean rememberLoginValue() {
        return this.rememberLogin;
    }

    void swapMuted() {
        setMutedOf(this, !this.muted, 101922610);
    }

    boolean readHideUsername(int dummy) {
        try {
            return this.hideUsername;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.aw(" + ')');
        }
    }

    /**
     * Passes -69, which is not 0, so encode's checks never throw on this path.
     */
    public ByteBuffer getEncoded() {
        return this.encode((byte) -69);
    }

    public static int getLastLoginTimeOf(ClientPreferences prefs, byte dummy) {
        if (prefs == null) {
            return prefs.readAmbientVolume(dummy);
        }
        try {
            return prefs.lastLoginTime * -879403025;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.bj(" + ')');
        }
    }

    void updateRememberLogin(boolean rememberLogin, byte dummy) {
        try {
            this.rememberLogin = rememberLogin;
            Client.preferencesChanged((byte) 68);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.ay(" + ')');
        }
    }

    public static boolean isMutedOf(ClientPreferences prefs) {
        // Reads the field directly, with no factor and no wrapping.
        return prefs.muted;
    }

    void postAreaVolumeChanged(int dummy) {
        // Posts the same AREA event as notifyAreaChanged.
        Client.instance.getCallbacks().post(new VolumeChanged(VolumeChanged.Type.AREA));
    }

    public void notifyMusicChanged(int dummy) {
        Client.instance.getCallbacks().post(new VolumeChanged(VolumeChanged.Type.MUSIC));
    }

    int getMusicVolumeValue(byte dummy) {
        try {
            return this.musicVolume * -714800751;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.bj(" + ')');
        }
    }

    int peekAmbientVolume(short dummy) {
        try {
            return 1975834693 * this.ambientVolume;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.ad(" + ')');
        }
    }

    void updateWorldIndex(int world, int dummy) {
        try {
            // Unlike setWorldIndex, this also runs AudioUpdater.update before calling
            // Client.preferencesChanged.
            this.worldIndex = -577891919 * world;
            AudioUpdater.update((byte) 1);
            Client.preferencesChanged((byte) 96);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.bk(" + ')');
        }
    }

    public double getVolumeScaleAlt(int dummy) {
        try {
            return this.volumeScale;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.aa(" + ')');
        }
    }

    int readAmbientVolume(byte dummy) {
        try {
            return this.ambientVolume * 1975834693;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.bj(" + ')');
        }
    }

    public static int getEffectsVolumeOf(ClientPreferences prefs, short dummy) {
        if (prefs == null) {
            return prefs.peekAmbientVolume(dummy);
        }
        try {
            // Returns the same decoded effects volume as getEffectsVolume.
            return 1522723071 * prefs.effectsVolume;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.ad(" + ')');
        }
    }

    void setConsentFlag(boolean consent, int dummy) {
        try {
            // Stores the consent flag and calls Client.preferencesChanged.
            this.consentGiven = consent;
            Client.preferencesChanged((byte) 97);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.au(" + ')');
        }
    }

    @Override
    public void setAreaSoundEffectVolume(int volume) {
        // Interface setter that uses the area write factor. It posts no AREA event and does not
        // call Client.preferencesChanged.
        this.areaVolume = volume * -1441662461;
    }

    int readLoginTime() {
        return this.lastLoginTime * -879403025;
    }

    void setConsentStateAlt(boolean consent) {
        this.consentGiven = consent;
        Client.preferencesChanged((byte) 115);
    }

    /**
     * Records only the first non-removed entity that matches, as its index plus 256, in the slot
     * SlotTable.getSlot picks for cameraPitch. Nothing is written when no entity matches.
     */
    static void findEntityIndex(int directionalZ, int[] transportToEntityId, int cameraPitch, byte dummy) {
        try {
            // The loop bound is the stored GameState.entityCount times its read factor.
            for (int i = 0; i < -119611441 * GameState.entityCount; ++i) {
                // A dummy of -1 throws before any entity is examined whenever the count is
                // positive.
                if (dummy == -1) {
                    throw new IllegalStateException();
                }
                Entity2 entity = EntityList.get(i, (byte) 42);
                if (null != entity && !entity.removed) {
                    if (dummy == -1) {
                        return;
                    }
                    if (Entity2.matches(entity, cameraPitch, directionalZ, 837305929)) {
                        if (dummy == -1) {
                            throw new IllegalStateException();
                        }
                        // Writes at the slot SlotTable.getSlot gives for cameraPitch. Adding 256
                        // means entity 0 is recorded as 256.
                        transportToEntityId[SlotTable.getSlot(cameraPitch, (byte) 23)] = i + 256;
                        return;
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "cn.ak(" + ')');
        }
    }

    /**
     * Forwards the first five arguments to TileLayer.removeObject on Scene.currentPlayerGroup; the last
     * argument is ignored.
     */
    static void renderRect(int first, int second, int third, int fourth, int fifth, int unused) {
        try {
            // Passes the five coordinates through unchanged, with a fixed 127 as the trailing
            // argument.
            TileLayer.removeObject(Scene.currentPlayerGroup, first, second, third, fourth, fifth, (byte) 127);
        } catch (RuntimeException e) {
            // Any RuntimeException from removeObject is rethrown wrapped with this method's tag.
            throw ExceptionHelper.wrapError(e, "cn.di(" + ')');
        }
    }
}
