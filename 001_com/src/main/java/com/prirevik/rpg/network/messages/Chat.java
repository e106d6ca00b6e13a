/*
 * Holds one chat entry (id, room, text, time, sender profile, type, extra tags, guild info, hero
 * lineup and runes) and converts it to and from the grunt packet format. The stream constructor
 * reads one byte to pick a reader: the marker-per-field V1 layout in innerReadV1, or the tagged
 * layout in innerRead. innerRead reads the scalar fields itself and passes the nested parts to the
 * innerReadField helpers in a fixed order. writeData and writeDataV1 emit the same two layouts, so
 * each writer's field order must match its reader. Any field that is absent, skipped or cut off
 * keeps its initializer default.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every field is public and starts at a non-null default, so writeData and writeDataV1 can
 * dereference sender, guildInfo, heroes, time, extra, runes and each enum without checks on a
 * freshly built object. Setting any of them to null before writing makes that write throw a
 * NullPointerException.
 */
public class Chat extends GruntMessage {
    /**
     * Both constructors hand this name to GruntMessage, and getFullName_Static returns it, so the
     * static accessor and every instance report the same string.
     */
    private static final String FULL_NAME = "Chat1";

    /**
     * Boxed Long, written with packLong in both formats. Auto-unboxing means a null here would
     * throw when writing, so keep the 0L default or a real id.
     */
    public Long chatID = 0L;

    /**
     * Goes on the wire as the enum ordinal, so reordering ChatRoomType constants changes what
     * existing streams decode to. GLOBAL is both the default and the value used when a read
     * ordinal is out of range.
     */
    public ChatRoomType room = com.prirevik.rpg.network.messages.ChatRoomType.GLOBAL;

    /**
     * Packed with packString in both formats. A stream without this field leaves the empty-string
     * default in place.
     */
    public String message = "";

    /**
     * Sent as getTime() milliseconds and rebuilt with new Date(long). The default is epoch
     * millisecond 0, which is what a reader sees when the time field is absent.
     */
    public Date time = new Date(0L);

    /**
     * Both readers replace this with a new BasicUserInfo whenever the stream carries the field,
     * rather than updating it in place. Subfields the stream leaves out therefore take
     * BasicUserInfo defaults, not values from the previous object.
     */
    public BasicUserInfo sender = new BasicUserInfo();

    /**
     * Sent as an ordinal. NORMAL is the default and also the fallback for ordinals the enum does
     * not have.
     */
    public ChatType type = ChatType.NORMAL;

    /**
     * An EnumMap iterates in ChatExtraType ordinal order. innerReadV1 swaps in a HashMap instead;
     * writeData records whatever key order the map yields, so keys and values still line up.
     */
    public Map<ChatExtraType, String> extra = new EnumMap<ChatExtraType, String>(ChatExtraType.class);

    /**
     * innerReadFieldGuildInfo decodes this inline, but writeData writes it through
     * BasicGuildInfo.writeData. The two must therefore agree on subfield order: iD, name, emblem,
     * warBorder.
     */
    public BasicGuildInfo guildInfo = new BasicGuildInfo();

    /**
     * innerReadFieldHeroes decodes the hero list inline, column by column. The V1 reader and both
     * writers hand off to Lineup's own methods instead.
     */
    public Lineup heroes = new com.prirevik.rpg.network.messages.Lineup();

    /**
     * Top-level rune list, written inline column by column in writeData. The capacity of 0 keeps
     * the empty default small.
     */
    public List<RuneData> runes = new java.util.ArrayList<RuneData>(0);

    /**
     * Builds a chat with every field at its default, for callers that set fields and then call
     * writeData or writeDataV1.
     */
    public Chat() {
        super(Chat.FULL_NAME);
    }

    /**
     * @param stream
     */
    public Chat(PacketReader stream) throws IOException {
        // GruntMessage receives the name and the stream before any field is read here. The format
        // byte read below is the next byte after that call.
        super(Chat.FULL_NAME, stream);

        // An empty stream yields a V1 chat with every field at its default.
        if (stream.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
        } else {
            // One raw byte picks the layout: 0x2A starts the V1 marker layout, 0x2B the tagged
            // layout, and any other value aborts construction.
            final int protocolID = stream.read();
            if (protocolID == 0x2A) {
                // Old version: the marker must be followed by three zero bytes
                if (stream.read() == 0x00 && stream.read() == 0x00 && stream.read() == 0x00) {
                    // The four marker bytes are already consumed, so innerReadV1 is told not to
                    // look for the leading marker again. If any of the three bytes is non-zero,
                    // neither the version nor any field is set, and the chat keeps its defaults.
                    this.setVersion(ProtocolVersion.V1);
                    this.innerReadV1(stream, true);
                }
            } else if (protocolID == 0x2B) {
                // The tagged layout. Its boolean result is not checked here: an early STOP leaves
                // the later fields at their defaults. This branch does not call setVersion.
                this.innerRead(stream);
            } else {
                // The message includes the byte read. For example, a first byte of 0x10 gives the
                // text Incompatable grunt version '16'.
                throw new RuntimeException("Incompatable grunt version '" + protocolID + "'");
            }
        }
    }

    /**
     * Deserializes this object.
     * @param stream - the stream to read from
     * @return true if successful, false if not
     * @throws IOException
     */
    protected boolean innerRead(final PacketReader stream) throws IOException {
        // Each field of the tagged layout follows one pattern. If bytes remain, shouldReadNext(16,
        // ...) decides: READ unpacks the value, STOP ends the whole read with false, and any other
        // answer leaves the field untouched and moves on. Fields must be visited in exactly the
        // order writeData emits them, and writeData writes the matching 16 before each one. A
        // stream that runs out early ends the read with true and later fields at their defaults.
        if (stream.available() != 0) {
            final ReadActionCodes action = this.shouldReadNext(16, stream);
            if (action == ReadActionCodes.READ) {
                // chatID comes first. If nothing follows the format byte, every availability check
                // below fails and the method returns true with all defaults.
                this.chatID = CommonUtils.unpackLong(stream);
            } else if (action == ReadActionCodes.STOP) {
                return false;
            }
        }

        if (stream.available() != 0) {
            final ReadActionCodes action = this.shouldReadNext(16, stream);
            if (action == ReadActionCodes.READ) {
                final int intValue = CommonUtils.unpackInt(stream);
                // Ordinals outside the enum fall back to GLOBAL instead of throwing
                // ArrayIndexOutOfBoundsException. For example, if valuesCached() holds three
                // constants, 2 selects the third, while 3 and -1 both give GLOBAL.
                this.room = intValue >= 0 && intValue < ChatRoomType.valuesCached().length ? ChatRoomType.valuesCached()[intValue] : com.prirevik.rpg.network.messages.ChatRoomType.GLOBAL;
            } else if (action == ReadActionCodes.STOP) {
                return false;
            }
        }

        if (stream.available() != 0) {
            final ReadActionCodes action = this.shouldReadNext(16, stream);
            if (action == ReadActionCodes.READ) {
                // The text is unpacked with unpackString, the counterpart of writeData's
                // packString.
                this.message = CommonUtils.unpackString(stream);
            } else if (action == ReadActionCodes.STOP) {
                return false;
            }
        }

        if (stream.available() != 0) {
            final ReadActionCodes action = this.shouldReadNext(16, stream);
            if (action == ReadActionCodes.READ) {
                // The long is milliseconds since the epoch, matching writeData's time.getTime().
                this.time = new Date(CommonUtils.unpackLong(stream));
            } else if (action == ReadActionCodes.STOP) {
                return false;
            }
        }

        // Each of the sender, extra, guildInfo, heroes and runes fields does its own availability
        // and tag check inside a helper. A false from any helper means a STOP was seen, and it
        // ends this read.
        if (!this.innerReadFieldSender(stream)) {
            return false;
        }

        if (stream.available() != 0) {
            final ReadActionCodes action = this.shouldReadNext(16, stream);
            if (action == ReadActionCodes.READ) {
                final int intValue = CommonUtils.unpackInt(stream);
                // Unknown ChatType ordinals fall back to NORMAL, the same value as the field
                // default.
                this.type = intValue >= 0 && intValue < ChatType.valuesCached().length ? ChatType.valuesCached()[intValue] : com.prirevik.rpg.network.messages.ChatType.NORMAL;
            } else if (action == ReadActionCodes.STOP) {
                return false;
            }
        }

        // The helpers run in writeData's field order; calling them in any other order would
        // misread every later field.
        if (!this.innerReadFieldExtra(stream)) {
            return false;
        }

        if (!this.innerReadFieldGuildInfo(stream)) {
            return false;
        }

        if (!this.innerReadFieldHeroes(stream)) {
            return false;
        }

        if (!this.innerReadFieldRunes(stream)) {
            return false;
        }

        // true means every field still present in the stream was read or passed over without a
        // STOP.
        return true;
    }

    /**
     * Method to deserialize the sender field.
     * @param stream - the stream to read from
     * @return true if successful, false if not
     * @throws IOException
     */
    protected boolean innerReadFieldSender(final PacketReader stream) throws IOException {
        // The sender forms a nested region: beginNested after the READ decision, then each
        // BasicUserInfo subfield under its own tag check, then endNested. This subfield order must
        // match what BasicUserInfo.writeData emits inside writeData's nested block.
        if (stream.available() != 0) {
            final ReadActionCodes action = this.shouldReadNext(16, stream);
            if (action == ReadActionCodes.READ) {
                stream.beginNested();
                // A fresh BasicUserInfo is created before any subfield is read, so subfields
                // missing from the region keep BasicUserInfo's own defaults.
                this.sender = new BasicUserInfo();

                // Inner checks use action1 so that they do not shadow the outer decision; each
                // inner check follows the same READ, STOP or leave-alone rule.
                if (stream.available() != 0) {
                    final ReadActionCodes action1 = this.shouldReadNext(16, stream);
                    if (action1 == ReadActionCodes.READ) {
                        this.sender.iD = CommonUtils.unpackLong(stream);
                    } else if (action1 == ReadActionCodes.STOP) {
                        return false;
                    }
                }

                if (stream.available() != 0) {
                    final ReadActionCodes action1 = this.shouldReadNext(16, stream);
                    if (action1 == ReadActionCodes.READ) {
                        this.sender.name = CommonUtils.unpackString(stream);
                    } else if (action1 == ReadActionCodes.STOP) {
                        return false;
                    }
                }

                if (stream.available() != 0) {
                    final ReadActionCodes action1 = this.shouldReadNext(16, stream);
                    if (action1 == ReadActionCodes.READ) {
                        this.sender.userLastActive = CommonUtils.unpackLong(stream);
                    } else if (action1 == ReadActionCodes.STOP) {
                        return false;
                    }
                }

                if (stream.available() != 0) {
                    final ReadActionCodes action1 = this.shouldReadNext(16, stream);
                    if (action1 == ReadActionCodes.READ) {
                        this.sender.teamLevel = CommonUtils.unpackInt(stream);
                    } else if (action1 == ReadActionCodes.STOP) {
                        return false;
                    }
                }

                if (stream.available() != 0) {
                    final ReadActionCodes action1 = this.shouldReadNext(16, stream);
                    if (action1 == ReadActionCodes.READ) {
                        final int intValue = CommonUtils.unpackInt(stream);
                        // oldAvatar is decoded through UnitType, with DEFAULT for out-of-range
                        // ordinals.
                        this.sender.oldAvatar = intValue >= 0 && intValue < UnitType.valuesCached().length ? UnitType.valuesCached()[intValue] : UnitType.DEFAULT;
                    } else if (action1 == ReadActionCodes.STOP) {
                        return false;
                    }
                }

                if (stream.available() != 0) {
                    final ReadActionCodes action1 = this.shouldReadNext(16, stream);
                    if (action1 == ReadActionCodes.READ) {
                        this.sender.vIPLevel = CommonUtils.unpackInt(stream);
                    } else if (action1 == ReadActionCodes.STOP) {
                        return false;
                    }
                }

                if (stream.available() != 0) {
                    final ReadActionCodes action1 = this.shouldReadNext(16, stream);
                    if (action1 == ReadActionCodes.READ) {
                        this.sender.guildID = CommonUtils.unpackLong(stream);
                    } else if (action1 == ReadActionCodes.STOP) {
                        return false;
                    }
                }

                if (stream.available() != 0) {
                    final ReadActionCodes action1 = this.shouldReadNext(16, stream);
                    if (action1 == ReadActionCodes.READ) {
                        final int intValue = CommonUtils.unpackInt(stream);
                        // Out-of-range guild roles fall back to MEMBER.
                        this.sender.guildRole = intValue >= 0 && intValue < GuildRole.valuesCached().length ? GuildRole.valuesCached()[intValue] : com.prirevik.rpg.network.messages.GuildRole.MEMBER;
                    } else if (action1 == ReadActionCodes.STOP) {
                        return false;
                    }
                }

                if (stream.available() != 0) {
                    final ReadActionCodes action1 = this.shouldReadNext(16, stream);
                    if (action1 == ReadActionCodes.READ) {
                        this.sender.creationTime = CommonUtils.unpackLong(stream);
                    } else if (action1 == ReadActionCodes.STOP) {
                        return false;
                    }
                }

                if (stream.available() != 0) {
                    final ReadActionCodes action1 = this.shouldReadNext(16, stream);
                    if (action1 == ReadActionCodes.READ) {
                        // The avatar has its own nested region. innerReadFieldSender_Avatar reads
                        // it only after this READ decision, and a false result is passed up as a
                        // STOP.
                        if (!this.innerReadFieldSender_Avatar(stream)) {
                            return false;
                        }
                    } else if (action1 == ReadActionCodes.STOP) {
                        return false;
                    }
                }

                if (stream.available() != 0) {
                    final ReadActionCodes action1 = this.shouldReadNext(16, stream);
                    if (action1 == ReadActionCodes.READ) {
                        this.sender.previousName = CommonUtils.unpackString(stream);
                    } else if (action1 == ReadActionCodes.STOP) {
                        return false;
                    }
                }

                // Closes the sender region opened above. It is reached only when no subfield
                // returned STOP.
                stream.endNested();
            } else if (action == ReadActionCodes.STOP) {
                return false;
            }
        }
        // Also returns true when no bytes remain, or when the tag answer was neither READ nor
        // STOP; in those cases sender stays as it was.
        return true;
    }

    /**
     * Method to deserialize the extra field.
     * @param stream - the stream to read from
     * @return true if successful, false if not
     * @throws IOException
     */
    protected boolean innerReadFieldExtra(final PacketReader stream) throws IOException {
        // extra is written as a count, then every key ordinal, then every value string, not as
        // interleaved pairs. This method reads in the same order: the count, keys into a list,
        // values into a list, then pairs them by position. The single-element outer lists follow
        // the shape the nested maps use further down.
        if (stream.available() != 0) {
            final ReadActionCodes action = this.shouldReadNext(16, stream);
            if (action == ReadActionCodes.READ) {
                final List<Integer> extra_size = new ArrayList<Integer>();
                // The map is replaced, not cleared, so any earlier map object held elsewhere is
                // left as it was.
                this.extra = new EnumMap<ChatExtraType, String>(ChatExtraType.class);
                extra_size.add(CommonUtils.unpackSize(stream));

                final List<List<ChatExtraType>> extra_key = new ArrayList<List<ChatExtraType>>();
                extra_key.add(new ArrayList<ChatExtraType>());

                // Example: a count of 2 reads two key ordinals and then two strings. Keys [k0, k1]
                // with values ['a', 'b'] become k0='a' and k1='b'.
                for (int i = 0, size = extra_size.get(0); i < size; ++i) {
                    final int intValue = CommonUtils.unpackInt(stream);
                    // Unknown ordinals map to DEFAULT. If two keys in one stream both decode to
                    // DEFAULT, the later put in the pairing loop overwrites the earlier value.
                    final ChatExtraType item = intValue >= 0 && intValue < ChatExtraType.valuesCached().length ? ChatExtraType.valuesCached()[intValue] : com.prirevik.rpg.network.messages.ChatExtraType.DEFAULT;
                    extra_key.get(0).add(item);
                }

                final List<List<String>> extra_val = new ArrayList<List<String>>();
                extra_val.add(new ArrayList<String>());

                for (int i = 0, size = extra_size.get(0); i < size; ++i) {
                    final String item = CommonUtils.unpackString(stream);
                    extra_val.get(0).add(item);
                }

                List<ChatExtraType> this_key = extra_key.get(0);
                List<String> this_val = extra_val.get(0);

                // Pairs keys and values by index. With a count of zero, nothing is read after the
                // count and the map stays empty.
                for (int i = 0, size = extra_size.get(0); i < size; ++i)
                    this.extra.put(this_key.get(i), this_val.get(i));
            } else if (action == ReadActionCodes.STOP) {
                return false;
            }
        }
        return true;
    }

    /**
     * Method to deserialize the guildInfo field.
     * @param stream - the stream to read from
     * @return true if successful, false if not
     * @throws IOException
     */
    protected boolean innerReadFieldGuildInfo(final PacketReader stream) throws IOException {
        // Follows the sender's nested-region pattern for BasicGuildInfo's iD, name, emblem and
        // warBorder. Because a fresh BasicGuildInfo is created first, absent subfields take its
        // defaults.
        if (stream.available() != 0) {
            final ReadActionCodes action = this.shouldReadNext(16, stream);
            if (action == ReadActionCodes.READ) {
                stream.beginNested();
                this.guildInfo = new BasicGuildInfo();

                if (stream.available() != 0) {
                    final ReadActionCodes action1 = this.shouldReadNext(16, stream);
                    if (action1 == ReadActionCodes.READ) {
                        this.guildInfo.iD = CommonUtils.unpackLong(stream);
                    } else if (action1 == ReadActionCodes.STOP) {
                        return false;
                    }
                }

                if (stream.available() != 0) {
                    final ReadActionCodes action1 = this.shouldReadNext(16, stream);
                    if (action1 == ReadActionCodes.READ) {
                        this.guildInfo.name = CommonUtils.unpackString(stream);
                    } else if (action1 == ReadActionCodes.STOP) {
                        return false;
                    }
                }

                if (stream.available() != 0) {
                    final ReadActionCodes action1 = this.shouldReadNext(16, stream);
                    if (action1 == ReadActionCodes.READ) {
                        final int intValue = CommonUtils.unpackInt(stream);
                        // Unknown emblem ordinals fall back to LUCKY_ORCS_FOOT.
                        this.guildInfo.emblem = intValue >= 0 && intValue < GuildEmblemType.valuesCached().length ? GuildEmblemType.valuesCached()[intValue] : com.prirevik.rpg.network.messages.GuildEmblemType.LUCKY_ORCS_FOOT;
                    } else if (action1 == ReadActionCodes.STOP) {
                        return false;
                    }
                }

                if (stream.available() != 0) {
                    final ReadActionCodes action1 = this.shouldReadNext(16, stream);
                    if (action1 == ReadActionCodes.READ) {
                        this.guildInfo.warBorder = CommonUtils.unpackInt(stream);
                    } else if (action1 == ReadActionCodes.STOP) {
                        return false;
                    }
                }

                stream.endNested();
            } else if (action == ReadActionCodes.STOP) {
                return false;
            }
        }
        return true;
    }

    /**
     * Method to deserialize the heroes field.
     * @param stream - the stream to read from
     * @return true if successful, false if not
     * @throws IOException
     */
    protected boolean innerReadFieldHeroes(final PacketReader stream) throws IOException {
        // heroes is a Lineup in one nested region. The only Lineup field read here, lineup, is a
        // second nested region holding a HeroData list stored column by column: a count, then for
        // each field a tag followed by that field's value for every hero in list order. Example:
        // with 2 heroes the type column is type(hero0), type(hero1), followed by the rarity
        // column, and so on. Map-valued fields add further levels of size, key and value columns.
        if (stream.available() != 0) {
            final ReadActionCodes action = this.shouldReadNext(16, stream);
            if (action == ReadActionCodes.READ) {
                stream.beginNested();
                // A fresh Lineup is created before reading, so a lineup field missing from the
                // region keeps Lineup's default.
                this.heroes = new Lineup();

                if (stream.available() != 0) {
                    final ReadActionCodes action1 = this.shouldReadNext(16, stream);
                    if (action1 == ReadActionCodes.READ) {
                        stream.beginNested();
                        // The count is read before any column, so every later column loop runs
                        // once per hero created here.
                        final int lineup_size = CommonUtils.unpackSize(stream);
                        // Create the template object
                        this.heroes.lineup = new ArrayList<HeroData>(lineup_size);
                        // Empty HeroData objects are created up front so that each column loop
                        // fills the same objects in order. A column absent from the stream leaves
                        // HeroData defaults on every hero.
                        for (int i = 0; i < lineup_size; ++i) {
                            HeroData item = new HeroData();
                            this.heroes.lineup.add(item);
                        }

                        if (stream.available() != 0) {
                            final ReadActionCodes action2 = this.shouldReadNext(16, stream);
                            if (action2 == ReadActionCodes.READ) {
                                // One unpackInt per hero, in list order. The writer must emit each
                                // column in the same hero order.
                                for (HeroData object : this.heroes.lineup) {
                                    final int intValue = CommonUtils.unpackInt(stream);
                                    object.type = intValue >= 0 && intValue < UnitType.valuesCached().length ? UnitType.valuesCached()[intValue] : UnitType.DEFAULT;
                                }
                            } else if (action2 == ReadActionCodes.STOP) {
                                return false;
                            }
                        }

                        if (stream.available() != 0) {
                            final ReadActionCodes action2 = this.shouldReadNext(16, stream);
                            if (action2 == ReadActionCodes.READ) {
                                for (HeroData object : this.heroes.lineup) {
                                    final int intValue = CommonUtils.unpackInt(stream);
                                    object.rarity = intValue >= 0 && intValue < Rarity.valuesCached().length ? Rarity.valuesCached()[intValue] : Rarity.DEFAULT;
                                }
                            } else if (action2 == ReadActionCodes.STOP) {
                                return false;
                            }
                        }

                        if (stream.available() != 0) {
                            final ReadActionCodes action2 = this.shouldReadNext(16, stream);
                            if (action2 == ReadActionCodes.READ) {
                                for (HeroData object : this.heroes.lineup) {
                                    object.level = CommonUtils.unpackInt(stream);
                                }
                            } else if (action2 == ReadActionCodes.STOP) {
                                return false;
                            }
                        }

                        if (stream.available() != 0) {
                            final ReadActionCodes action2 = this.shouldReadNext(16, stream);
                            if (action2 == ReadActionCodes.READ) {
                                for (HeroData object : this.heroes.lineup) {
                                    object.eXP = CommonUtils.unpackInt(stream);
                                }
                            } else if (action2 == ReadActionCodes.STOP) {
                                return false;
                            }
                        }

                        if (stream.available() != 0) {
                            final ReadActionCodes action2 = this.shouldReadNext(16, stream);
                            if (action2 == ReadActionCodes.READ) {
                                for (HeroData object : this.heroes.lineup) {
                                    object.stars = CommonUtils.unpackInt(stream);
                                }
                            } else if (action2 == ReadActionCodes.STOP) {
                                return false;
                            }
                        }

                        // skills is a per-hero EnumMap sent in three passes: every hero's size,
                        // then all keys hero by hero, then all values hero by hero. Example:
                        // heroes with 2 and 1 skills give sizes [2, 1], keys k0a, k0b, k1a, and
                        // values v0a, v0b, v1a.
                        if (stream.available() != 0) {
                            final ReadActionCodes action2 = this.shouldReadNext(16, stream);
                            if (action2 == ReadActionCodes.READ) {
                                final List<Integer> skills_size = new ArrayList<Integer>();
                                for (HeroData object : this.heroes.lineup) {
                                    // Every hero gets a new empty EnumMap here, before any key is
                                    // read, so earlier skill maps are not merged with the new
                                    // ones.
                                    object.skills = new EnumMap<SkillType, Integer>(SkillType.class);
                                    skills_size.add(CommonUtils.unpackSize(stream));
                                }

                                final List<List<SkillType>> skills_key = new ArrayList<List<SkillType>>();
                                for (HeroData object : this.heroes.lineup) {
                                    skills_key.add(new ArrayList<SkillType>());

                                    // skills_key.size() - 1 is the index of the hero whose key
                                    // list was just added, so it picks that hero's size without a
                                    // separate counter.
                                    for (int i = 0, size = skills_size.get(skills_key.size() - 1); i < size; ++i) {
                                        final int intValue = CommonUtils.unpackInt(stream);
                                        final SkillType item = intValue >= 0 && intValue < SkillType.valuesCached().length ? SkillType.valuesCached()[intValue] : SkillType.DEFAULT;
                                        skills_key.get(skills_key.size() - 1).add(item);
                                    }
                                }

                                final List<List<Integer>> skills_val = new ArrayList<List<Integer>>();
                                for (HeroData object : this.heroes.lineup) {
                                    skills_val.add(new ArrayList<Integer>());

                                    for (int i = 0, size = skills_size.get(skills_val.size() - 1); i < size; ++i) {
                                        final Integer item = CommonUtils.unpackInt(stream);
                                        skills_val.get(skills_val.size() - 1).add(item);
                                    }
                                }

                                // The pairing step walks the heroes again with an explicit index
                                // into the size, key and value lists. All three lists were built
                                // in hero order.
                                int index = 0;
                                for (HeroData object : this.heroes.lineup) {
                                    List<SkillType> skills_keys = skills_key.get(index);
                                    List<Integer> skills_vals = skills_val.get(index);

                                    for (int i = 0, size = skills_size.get(index); i < size; ++i)
                                        object.skills.put(skills_keys.get(i), skills_vals.get(i));

                                    ++index;
                                }
                            } else if (action2 == ReadActionCodes.STOP) {
                                return false;
                            }
                        }

                        if (stream.available() != 0) {
                            final ReadActionCodes action2 = this.shouldReadNext(16, stream);
                            if (action2 == ReadActionCodes.READ) {
                                // items uses the skills pattern for its slot keys, but its values
                                // are EquippedItemData objects, which are sent column by column
                                // inside a nested region.
                                final List<Integer> items_size = new ArrayList<Integer>();
                                for (HeroData object : this.heroes.lineup) {
                                    object.items = new EnumMap<HeroEquipSlot, EquippedItemData>(HeroEquipSlot.class);
                                    items_size.add(CommonUtils.unpackSize(stream));
                                }

                                final List<List<HeroEquipSlot>> items_key = new ArrayList<List<HeroEquipSlot>>();
                                for (HeroData object : this.heroes.lineup) {
                                    items_key.add(new ArrayList<HeroEquipSlot>());

                                    // Unknown slot ordinals fall back to ONE.
                                    for (int i = 0, size = items_size.get(items_key.size() - 1); i < size; ++i) {
                                        final int intValue = CommonUtils.unpackInt(stream);
                                        final HeroEquipSlot item = intValue >= 0 && intValue < HeroEquipSlot.valuesCached().length ? HeroEquipSlot.valuesCached()[intValue] : HeroEquipSlot.ONE;
                                        items_key.get(items_key.size() - 1).add(item);
                                    }
                                }

                                final List<List<EquippedItemData>> items_val = new ArrayList<List<EquippedItemData>>();
                                // The nested region opens after all slot keys are read, so the
                                // keys lie outside it and the value columns inside. Writer and
                                // reader must place beginNested at the same point.
                                stream.beginNested();
                                for (HeroData object : this.heroes.lineup) {
                                    items_val.add(new ArrayList<EquippedItemData>());

                                    // Empty EquippedItemData objects are created for each slot, in
                                    // hero-then-slot order, before any value column is read.
                                    for (int i = 0, size = items_size.get(items_val.size() - 1); i < size; ++i) {
                                        EquippedItemData item = new EquippedItemData();
                                        items_val.get(items_val.size() - 1).add(item);
                                    }
                                }

                                if (stream.available() != 0) {
                                    final ReadActionCodes action3 = this.shouldReadNext(16, stream);
                                    if (action3 == ReadActionCodes.READ) {
                                        // Values are filled in hero order and, within a hero, in
                                        // the order its slot keys arrived, so the n-th item read
                                        // pairs with that hero's n-th key.
                                        int index = 0;
                                        for (HeroData object : this.heroes.lineup) {
                                            for (EquippedItemData object1 : items_val.get(index)) {
                                                final int intValue = CommonUtils.unpackInt(stream);
                                                // Item types use ItemType, with DEFAULT for unknown
                                                // ordinals.
                                                object1.type = intValue >= 0 && intValue < ItemType.valuesCached().length ? ItemType.valuesCached()[intValue] : ItemType.DEFAULT;
                                            }

                                            ++index;
                                        }
                                    } else if (action3 == ReadActionCodes.STOP) {
                                        return false;
                                    }
                                }

                                if (stream.available() != 0) {
                                    final ReadActionCodes action3 = this.shouldReadNext(16, stream);
                                    if (action3 == ReadActionCodes.READ) {
                                        int index = 0;
                                        for (HeroData object : this.heroes.lineup) {
                                            for (EquippedItemData object1 : items_val.get(index)) {
                                                object1.stars = CommonUtils.unpackInt(stream);
                                            }

                                            ++index;
                                        }
                                    } else if (action3 == ReadActionCodes.STOP) {
                                        return false;
                                    }
                                }

                                if (stream.available() != 0) {
                                    final ReadActionCodes action3 = this.shouldReadNext(16, stream);
                                    if (action3 == ReadActionCodes.READ) {
                                        int index = 0;
                                        for (HeroData object : this.heroes.lineup) {
                                            for (EquippedItemData object1 : items_val.get(index)) {
                                                object1.totalPoints = CommonUtils.unpackInt(stream);
                                            }

                                            ++index;
                                        }
                                    } else if (action3 == ReadActionCodes.STOP) {
                                        return false;
                                    }
                                }

                                if (stream.available() != 0) {
                                    final ReadActionCodes action3 = this.shouldReadNext(16, stream);
                                    if (action3 == ReadActionCodes.READ) {
                                        int index = 0;
                                        for (HeroData object : this.heroes.lineup) {
                                            for (EquippedItemData object1 : items_val.get(index)) {
                                                object1.enchantMaterialPoints = CommonUtils.unpackInt(stream);
                                            }

                                            ++index;
                                        }
                                    } else if (action3 == ReadActionCodes.STOP) {
                                        return false;
                                    }
                                }

                                // Closes the items value region. Slots and items are joined into
                                // each hero's map only after this.
                                stream.endNested();

                                {
                                    // Joins each hero's i-th slot with its i-th item. If two slot
                                    // ordinals decode to the same slot (for example two
                                    // out-of-range values both mapping to ONE), only the later
                                    // item is kept.
                                    int index = 0;

                                    for (HeroData object : this.heroes.lineup) {
                                        List<HeroEquipSlot> items_keys = items_key.get(index);
                                        List<EquippedItemData> items_vals = items_val.get(index);

                                        for (int i = 0, size = items_size.get(index); i < size; ++i)
                                            object.items.put(items_keys.get(i), items_vals.get(i));

                                        ++index;
                                    }
                                }
                            } else if (action2 == ReadActionCodes.STOP) {
                                return false;
                            }
                        }

                        if (stream.available() != 0) {
                            final ReadActionCodes action2 = this.shouldReadNext(16, stream);
                            if (action2 == ReadActionCodes.READ) {
                                for (HeroData object : this.heroes.lineup) {
                                    object.heroNum = CommonUtils.unpackInt(stream);
                                }
                            } else if (action2 == ReadActionCodes.STOP) {
                                return false;
                            }
                        }

                        // modePersistentData has the same three-pass shape, keyed by GameMode. Its
                        // HeroBattleData values are read column by column in a nested region, and
                        // one of those columns is itself a map.
                        if (stream.available() != 0) {
                            final ReadActionCodes action2 = this.shouldReadNext(16, stream);
                            if (action2 == ReadActionCodes.READ) {
                                final List<Integer> modePersistentData_size = new ArrayList<Integer>();
                                for (HeroData object : this.heroes.lineup) {
                                    // Each hero's map is replaced with an empty EnumMap as its
                                    // size is read.
                                    object.modePersistentData = new EnumMap<GameMode, HeroBattleData>(GameMode.class);
                                    modePersistentData_size.add(CommonUtils.unpackSize(stream));
                                }

                                final List<List<GameMode>> modePersistentData_key = new ArrayList<List<GameMode>>();
                                for (HeroData object : this.heroes.lineup) {
                                    modePersistentData_key.add(new ArrayList<GameMode>());

                                    for (int i = 0, size = modePersistentData_size.get(modePersistentData_key.size() - 1); i < size; ++i) {
                                        final int intValue = CommonUtils.unpackInt(stream);
                                        // Unknown GameMode ordinals fall back to CAMPAIGN.
                                        final GameMode item = intValue >= 0 && intValue < GameMode.valuesCached().length ? GameMode.valuesCached()[intValue] : GameMode.CAMPAIGN;
                                        modePersistentData_key.get(modePersistentData_key.size() - 1).add(item);
                                    }
                                }

                                final List<List<HeroBattleData>> modePersistentData_val = new ArrayList<List<HeroBattleData>>();
                                // The HeroBattleData objects are created inside the value region,
                                // one per key, in hero-then-key order.
                                stream.beginNested();
                                for (HeroData object : this.heroes.lineup) {
                                    modePersistentData_val.add(new ArrayList<HeroBattleData>());

                                    for (int i = 0, size = modePersistentData_size.get(modePersistentData_val.size() - 1); i < size; ++i) {
                                        HeroBattleData item = new HeroBattleData();
                                        modePersistentData_val.get(modePersistentData_val.size() - 1).add(item);
                                    }
                                }

                                if (stream.available() != 0) {
                                    final ReadActionCodes action3 = this.shouldReadNext(32, stream);
                                    if (action3 == ReadActionCodes.READ) {
                                        int index = 0;
                                        for (HeroData object : this.heroes.lineup) {
                                            for (HeroBattleData object1 : modePersistentData_val.get(index)) {
                                                // The value is consumed from the stream but not stored
                                                final int intValue = CommonUtils.unpackInt(stream);
                                                UnitType unitType = intValue >= 0 && intValue < UnitType.valuesCached().length ? UnitType.valuesCached()[intValue] : UnitType.DEFAULT;
                                            }

                                            ++index;
                                        }
                                    } else if (action3 == ReadActionCodes.STOP) {
                                        return false;
                                    }
                                }

                                // The health and energy columns run over every HeroBattleData in
                                // hero order, and within a hero in key order.
                                if (stream.available() != 0) {
                                    final ReadActionCodes action3 = this.shouldReadNext(16, stream);
                                    if (action3 == ReadActionCodes.READ) {
                                        int index = 0;
                                        for (HeroData object : this.heroes.lineup) {
                                            for (HeroBattleData object1 : modePersistentData_val.get(index)) {
                                                object1.health = CommonUtils.unpackInt(stream);
                                            }

                                            ++index;
                                        }
                                    } else if (action3 == ReadActionCodes.STOP) {
                                        return false;
                                    }
                                }

                                if (stream.available() != 0) {
                                    final ReadActionCodes action3 = this.shouldReadNext(16, stream);
                                    if (action3 == ReadActionCodes.READ) {
                                        int index = 0;
                                        for (HeroData object : this.heroes.lineup) {
                                            for (HeroBattleData object1 : modePersistentData_val.get(index)) {
                                                object1.energy = CommonUtils.unpackInt(stream);
                                            }

                                            ++index;
                                        }
                                    } else if (action3 == ReadActionCodes.STOP) {
                                        return false;
                                    }
                                }

                                // Each HeroBattleData's extra map adds a third level. Its sizes,
                                // keys and values are kept in flat lists across all battle entries
                                // of all heroes, in hero-then-entry order. Example: hero 0 with 2
                                // entries and hero 1 with 1 entry use flat positions 0, 1 and 2.
                                if (stream.available() != 0) {
                                    final ReadActionCodes action3 = this.shouldReadNext(16, stream);
                                    if (action3 == ReadActionCodes.READ) {
                                        final List<Integer> extra_size = new ArrayList<Integer>();
                                        int index = 0;
                                        for (HeroData object : this.heroes.lineup) {
                                            for (HeroBattleData object1 : modePersistentData_val.get(index)) {
                                                // Every battle entry gets a fresh EnumMap before its
                                                // size is recorded.
                                                object1.extra = new EnumMap<HeroBattleDataExtraType, String>(HeroBattleDataExtraType.class);
                                                extra_size.add(CommonUtils.unpackSize(stream));
                                            }

                                            ++index;
                                        }

                                        final List<List<HeroBattleDataExtraType>> extra_key = new ArrayList<List<HeroBattleDataExtraType>>();
                                        int index1 = 0;
                                        for (HeroData object : this.heroes.lineup) {
                                            for (HeroBattleData object1 : modePersistentData_val.get(index1)) {
                                                extra_key.add(new ArrayList<HeroBattleDataExtraType>());

                                                // extra_key.size() - 1 is the flat position of the
                                                // entry whose key list was just added, so it picks
                                                // that entry's size from extra_size.
                                                for (int i = 0, size = extra_size.get(extra_key.size() - 1); i < size; ++i) {
                                                    final int intValue = CommonUtils.unpackInt(stream);
                                                    final HeroBattleDataExtraType item = intValue >= 0 && intValue < HeroBattleDataExtraType.valuesCached().length ? HeroBattleDataExtraType.valuesCached()[intValue] : HeroBattleDataExtraType.DEFAULT;
                                                    extra_key.get(extra_key.size() - 1).add(item);
                                                }
                                            }

                                            ++index1;
                                        }

                                        final List<List<String>> extra_val = new ArrayList<List<String>>();
                                        int index2 = 0;
                                        for (HeroData object : this.heroes.lineup) {
                                            for (HeroBattleData object1 : modePersistentData_val.get(index2)) {
                                                extra_val.add(new ArrayList<String>());

                                                for (int i = 0, size = extra_size.get(extra_val.size() - 1); i < size; ++i) {
                                                    final String item = CommonUtils.unpackString(stream);
                                                    extra_val.get(extra_val.size() - 1).add(item);
                                                }
                                            }

                                            ++index2;
                                        }

                                        // index3 selects the hero's entry list, and index4 is the
                                        // flat position shared by extra_size, extra_key and
                                        // extra_val. index4 is not reset between heroes.
                                        int index3 = 0;
                                        int index4 = 0;
                                        for (HeroData object : this.heroes.lineup) {
                                            for (HeroBattleData object1 : modePersistentData_val.get(index3)) {
                                                List<HeroBattleDataExtraType> extra_keys = extra_key.get(index4);
                                                List<String> extra_vals = extra_val.get(index4);

                                                for (int i = 0, size = extra_size.get(index4); i < size; ++i)
                                                    object1.extra.put(extra_keys.get(i), extra_vals.get(i));

                                                ++index4;
                                            }

                                            ++index3;
                                        }
                                    } else if (action3 == ReadActionCodes.STOP) {
                                        return false;
                                    }
                                }

                                // Closes the HeroBattleData value region before the GameMode keys
                                // are joined to their entries.
                                stream.endNested();

                                {
                                    // Joins GameMode keys to HeroBattleData objects per hero. The
                                    // entries were already filled in place, so order matters here
                                    // only for pairing.
                                    int index = 0;

                                    for (HeroData object : this.heroes.lineup) {
                                        List<GameMode> modePersistentData_keys = modePersistentData_key.get(index);
                                        List<HeroBattleData> modePersistentData_vals = modePersistentData_val.get(index);

                                        for (int i = 0, size = modePersistentData_size.get(index); i < size; ++i)
                                            object.modePersistentData.put(modePersistentData_keys.get(i), modePersistentData_vals.get(i));

                                        ++index;
                                    }
                                }
                            } else if (action2 == ReadActionCodes.STOP) {
                                return false;
                            }
                        }

                        if (stream.available() != 0) {
                            final ReadActionCodes action2 = this.shouldReadNext(16, stream);
                            if (action2 == ReadActionCodes.READ) {
                                for (HeroData object : this.heroes.lineup) {
                                    // Booleans use unpackBoolean, one per hero.
                                    object.isMercenary = CommonUtils.unpackBoolean(stream);
                                }
                            } else if (action2 == ReadActionCodes.STOP) {
                                return false;
                            }
                        }

                        if (stream.available() != 0) {
                            final ReadActionCodes action2 = this.shouldReadNext(16, stream);
                            if (action2 == ReadActionCodes.READ) {
                                for (HeroData object : this.heroes.lineup) {
                                    object.isLegendary = CommonUtils.unpackBoolean(stream);
                                }
                            } else if (action2 == ReadActionCodes.STOP) {
                                return false;
                            }
                        }

                        if (stream.available() != 0) {
                            final ReadActionCodes action2 = this.shouldReadNext(16, stream);
                            if (action2 == ReadActionCodes.READ) {
                                for (HeroData object : this.heroes.lineup) {
                                    final int intValue = CommonUtils.unpackInt(stream);
                                    // skin is decoded through ItemType, not UnitType, with DEFAULT
                                    // for unknown ordinals.
                                    object.skin = intValue >= 0 && intValue < ItemType.valuesCached().length ? ItemType.valuesCached()[intValue] : ItemType.DEFAULT;
                                }
                            } else if (action2 == ReadActionCodes.STOP) {
                                return false;
                            }
                        }

                        // Per-hero runes map keyed by RuneEquipSlot. RuneData values are read
                        // column by column in a nested region, and each rune carries its own
                        // bonuses map, which gives a fourth level.
                        if (stream.available() != 0) {
                            final ReadActionCodes action2 = this.shouldReadNext(16, stream);
                            if (action2 == ReadActionCodes.READ) {
                                final List<Integer> runes_size = new ArrayList<Integer>();
                                for (HeroData object : this.heroes.lineup) {
                                    object.runes = new EnumMap<RuneEquipSlot, RuneData>(RuneEquipSlot.class);
                                    runes_size.add(CommonUtils.unpackSize(stream));
                                }

                                final List<List<RuneEquipSlot>> runes_key = new ArrayList<List<RuneEquipSlot>>();
                                for (HeroData object : this.heroes.lineup) {
                                    runes_key.add(new ArrayList<RuneEquipSlot>());

                                    for (int i = 0, size = runes_size.get(runes_key.size() - 1); i < size; ++i) {
                                        final int intValue = CommonUtils.unpackInt(stream);
                                        final RuneEquipSlot item = intValue >= 0 && intValue < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[intValue] : RuneEquipSlot.DEFAULT;
                                        runes_key.get(runes_key.size() - 1).add(item);
                                    }
                                }

                                final List<List<RuneData>> runes_val = new ArrayList<List<RuneData>>();
                                stream.beginNested();
                                for (HeroData object : this.heroes.lineup) {
                                    runes_val.add(new ArrayList<RuneData>());

                                    // RuneData objects are created per slot key, in hero-then-slot
                                    // order, before any rune column is read.
                                    for (int i = 0, size = runes_size.get(runes_val.size() - 1); i < size; ++i) {
                                        RuneData item = new RuneData();
                                        runes_val.get(runes_val.size() - 1).add(item);
                                    }
                                }

                                if (stream.available() != 0) {
                                    final ReadActionCodes action3 = this.shouldReadNext(16, stream);
                                    if (action3 == ReadActionCodes.READ) {
                                        int index = 0;
                                        for (HeroData object : this.heroes.lineup) {
                                            for (RuneData object1 : runes_val.get(index)) {
                                                // Rune ids are unpacked as longs; the other rune
                                                // columns below are ints or enum ordinals.
                                                object1.iD = CommonUtils.unpackLong(stream);
                                            }

                                            ++index;
                                        }
                                    } else if (action3 == ReadActionCodes.STOP) {
                                        return false;
                                    }
                                }

                                if (stream.available() != 0) {
                                    final ReadActionCodes action3 = this.shouldReadNext(16, stream);
                                    if (action3 == ReadActionCodes.READ) {
                                        int index = 0;
                                        for (HeroData object : this.heroes.lineup) {
                                            for (RuneData object1 : runes_val.get(index)) {
                                                final int intValue = CommonUtils.unpackInt(stream);
                                                object1.type = intValue >= 0 && intValue < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[intValue] : RuneSetType.DEFAULT;
                                            }

                                            ++index;
                                        }
                                    } else if (action3 == ReadActionCodes.STOP) {
                                        return false;
                                    }
                                }

                                if (stream.available() != 0) {
                                    final ReadActionCodes action3 = this.shouldReadNext(16, stream);
                                    if (action3 == ReadActionCodes.READ) {
                                        int index = 0;
                                        for (HeroData object : this.heroes.lineup) {
                                            for (RuneData object1 : runes_val.get(index)) {
                                                final int intValue = CommonUtils.unpackInt(stream);
                                                object1.slot = intValue >= 0 && intValue < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[intValue] : RuneEquipSlot.DEFAULT;
                                            }

                                            ++index;
                                        }
                                    } else if (action3 == ReadActionCodes.STOP) {
                                        return false;
                                    }
                                }

                                if (stream.available() != 0) {
                                    final ReadActionCodes action3 = this.shouldReadNext(16, stream);
                                    if (action3 == ReadActionCodes.READ) {
                                        int index = 0;
                                        for (HeroData object : this.heroes.lineup) {
                                            for (RuneData object1 : runes_val.get(index)) {
                                                final int intValue = CommonUtils.unpackInt(stream);
                                                object1.rarity = intValue >= 0 && intValue < Rarity.valuesCached().length ? Rarity.valuesCached()[intValue] : Rarity.DEFAULT;
                                            }

                                            ++index;
                                        }
                                    } else if (action3 == ReadActionCodes.STOP) {
                                        return false;
                                    }
                                }

                                if (stream.available() != 0) {
                                    final ReadActionCodes action3 = this.shouldReadNext(16, stream);
                                    if (action3 == ReadActionCodes.READ) {
                                        int index = 0;
                                        for (HeroData object : this.heroes.lineup) {
                                            for (RuneData object1 : runes_val.get(index)) {
                                                final int intValue = CommonUtils.unpackInt(stream);
                                                object1.heroRestriction = intValue >= 0 && intValue < UnitType.valuesCached().length ? UnitType.valuesCached()[intValue] : UnitType.DEFAULT;
                                            }

                                            ++index;
                                        }
                                    } else if (action3 == ReadActionCodes.STOP) {
                                        return false;
                                    }
                                }

                                if (stream.available() != 0) {
                                    final ReadActionCodes action3 = this.shouldReadNext(16, stream);
                                    if (action3 == ReadActionCodes.READ) {
                                        int index = 0;
                                        for (HeroData object : this.heroes.lineup) {
                                            for (RuneData object1 : runes_val.get(index)) {
                                                object1.level = CommonUtils.unpackInt(stream);
                                            }

                                            ++index;
                                        }
                                    } else if (action3 == ReadActionCodes.STOP) {
                                        return false;
                                    }
                                }

                                if (stream.available() != 0) {
                                    final ReadActionCodes action3 = this.shouldReadNext(16, stream);
                                    if (action3 == ReadActionCodes.READ) {
                                        int index = 0;
                                        for (HeroData object : this.heroes.lineup) {
                                            for (RuneData object1 : runes_val.get(index)) {
                                                object1.stars = CommonUtils.unpackInt(stream);
                                            }

                                            ++index;
                                        }
                                    } else if (action3 == ReadActionCodes.STOP) {
                                        return false;
                                    }
                                }

                                // bonuses is a String-keyed map per rune. Sizes are read for every
                                // rune of every hero, then every key string, then the
                                // RuneBonusData columns in another nested region. The flat lists
                                // share one rune order across heroes: index4 counts runes and
                                // index3 counts heroes.
                                if (stream.available() != 0) {
                                    final ReadActionCodes action3 = this.shouldReadNext(16, stream);
                                    if (action3 == ReadActionCodes.READ) {
                                        final List<Integer> bonuses_size = new ArrayList<Integer>();
                                        int index = 0;
                                        for (HeroData object : this.heroes.lineup) {
                                            for (RuneData object1 : runes_val.get(index)) {
                                                // A HashMap with capacity 0, because these keys are
                                                // strings rather than enum constants.
                                                object1.bonuses = new HashMap<String, RuneBonusData>(0);
                                                bonuses_size.add(CommonUtils.unpackSize(stream));
                                            }

                                            ++index;
                                        }

                                        final List<List<String>> bonuses_key = new ArrayList<List<String>>();
                                        int index1 = 0;
                                        for (HeroData object : this.heroes.lineup) {
                                            for (RuneData object1 : runes_val.get(index1)) {
                                                bonuses_key.add(new ArrayList<String>());

                                                for (int i = 0, size = bonuses_size.get(bonuses_key.size() - 1); i < size; ++i) {
                                                    final String item = CommonUtils.unpackString(stream);
                                                    bonuses_key.get(bonuses_key.size() - 1).add(item);
                                                }
                                            }

                                            ++index1;
                                        }

                                        final List<List<RuneBonusData>> bonuses_val = new ArrayList<List<RuneBonusData>>();
                                        // The bonus value region opens after all key strings are
                                        // read, as in the top-level runes reader.
                                        stream.beginNested();
                                        int index2 = 0;
                                        for (HeroData object : this.heroes.lineup) {
                                            for (RuneData object1 : runes_val.get(index2)) {
                                                bonuses_val.add(new ArrayList<RuneBonusData>());

                                                for (int i = 0, size = bonuses_size.get(bonuses_val.size() - 1); i < size; ++i) {
                                                    RuneBonusData item = new RuneBonusData();
                                                    bonuses_val.get(bonuses_val.size() - 1).add(item);
                                                }
                                            }

                                            ++index2;
                                        }

                                        if (stream.available() != 0) {
                                            final ReadActionCodes action4 = this.shouldReadNext(16, stream);
                                            if (action4 == ReadActionCodes.READ) {
                                                int index3 = 0;
                                                int index4 = 0;
                                                for (HeroData object : this.heroes.lineup) {
                                                    for (RuneData object1 : runes_val.get(index3)) {
                                                        // The innermost loop fills each rune's bonus objects
                                                        // in the order that rune's keys were read.
                                                        for (RuneBonusData object2 : bonuses_val.get(index4)) {
                                                            object2.statType = CommonUtils.unpackString(stream);
                                                        }

                                                        ++index4;
                                                    }

                                                    ++index3;
                                                }
                                            } else if (action4 == ReadActionCodes.STOP) {
                                                return false;
                                            }
                                        }

                                        if (stream.available() != 0) {
                                            final ReadActionCodes action4 = this.shouldReadNext(16, stream);
                                            if (action4 == ReadActionCodes.READ) {
                                                int index3 = 0;
                                                int index4 = 0;
                                                for (HeroData object : this.heroes.lineup) {
                                                    for (RuneData object1 : runes_val.get(index3)) {
                                                        for (RuneBonusData object2 : bonuses_val.get(index4)) {
                                                            final int intValue = CommonUtils.unpackInt(stream);
                                                            object2.bonusType = intValue >= 0 && intValue < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[intValue] : RuneBonusType.DEFAULT;
                                                        }

                                                        ++index4;
                                                    }

                                                    ++index3;
                                                }
                                            } else if (action4 == ReadActionCodes.STOP) {
                                                return false;
                                            }
                                        }

                                        if (stream.available() != 0) {
                                            final ReadActionCodes action4 = this.shouldReadNext(16, stream);
                                            if (action4 == ReadActionCodes.READ) {
                                                int index3 = 0;
                                                int index4 = 0;
                                                for (HeroData object : this.heroes.lineup) {
                                                    for (RuneData object1 : runes_val.get(index3)) {
                                                        for (RuneBonusData object2 : bonuses_val.get(index4)) {
                                                            object2.subLevel = CommonUtils.unpackInt(stream);
                                                        }

                                                        ++index4;
                                                    }

                                                    ++index3;
                                                }
                                            } else if (action4 == ReadActionCodes.STOP) {
                                                return false;
                                            }
                                        }

                                        // Closes the bonus value region. The flat key and value
                                        // lists are then joined rune by rune.
                                        stream.endNested();

                                        {
                                            int index3 = 0;
                                            int index4 = 0;

                                            for (HeroData object : this.heroes.lineup) {
                                                for (RuneData object1 : runes_val.get(index3)) {
                                                    List<String> bonuses_keys = bonuses_key.get(index4);
                                                    List<RuneBonusData> bonuses_vals = bonuses_val.get(index4);

                                                    // Duplicate key strings within one rune keep only
                                                    // the last bonus, because put replaces the existing
                                                    // value.
                                                    for (int i = 0, size = bonuses_size.get(index4); i < size; ++i)
                                                        object1.bonuses.put(bonuses_keys.get(i), bonuses_vals.get(i));

                                                    ++index4;
                                                }

                                                ++index3;
                                            }
                                        }
                                    } else if (action3 == ReadActionCodes.STOP) {
                                        return false;
                                    }
                                }

                                if (stream.available() != 0) {
                                    final ReadActionCodes action3 = this.shouldReadNext(16, stream);
                                    if (action3 == ReadActionCodes.READ) {
                                        int index = 0;
                                        for (HeroData object : this.heroes.lineup) {
                                            for (RuneData object1 : runes_val.get(index)) {
                                                object1.fusionPoints = CommonUtils.unpackInt(stream);
                                            }

                                            ++index;
                                        }
                                    } else if (action3 == ReadActionCodes.STOP) {
                                        return false;
                                    }
                                }

                                // Closes the rune value region opened before the RuneData objects
                                // were created.
                                stream.endNested();

                                {
                                    int index = 0;

                                    for (HeroData object : this.heroes.lineup) {
                                        List<RuneEquipSlot> runes_keys = runes_key.get(index);
                                        List<RuneData> runes_vals = runes_val.get(index);

                                        for (int i = 0, size = runes_size.get(index); i < size; ++i)
                                            object.runes.put(runes_keys.get(i), runes_vals.get(i));

                                        ++index;
                                    }
                                }
                            } else if (action2 == ReadActionCodes.STOP) {
                                return false;
                            }
                        }

                        // Closes the lineup list region. The next endNested closes the Lineup
                        // object region, mirroring the two beginNested calls at the start.
                        stream.endNested();
                    } else if (action1 == ReadActionCodes.STOP) {
                        return false;
                    }
                }

                stream.endNested();
            } else if (action == ReadActionCodes.STOP) {
                return false;
            }
        }
        // true covers an absent heroes field as well as a fully read one.
        return true;
    }

    /**
     * Method to deserialize the runes field.
     * @param stream - the stream to read from
     * @return true if successful, false if not
     * @throws IOException
     */
    protected boolean innerReadFieldRunes(final PacketReader stream) throws IOException {
        // Top-level runes use the same column layout as a hero's runes, but as a plain list: a
        // count, then one column per RuneData field, with bonuses as a nested map. It pairs with
        // the inline rune writing at the end of writeData, which emits the same count, tags and
        // columns.
        if (stream.available() != 0) {
            final ReadActionCodes action = this.shouldReadNext(16, stream);
            if (action == ReadActionCodes.READ) {
                stream.beginNested();
                // The count comes right after beginNested, matching writeData's packInt of
                // runes.size() after its own beginNested.
                final int runes_size = CommonUtils.unpackSize(stream);
                // Create the template object
                this.runes = new ArrayList<RuneData>(runes_size);
                // All runes exist before the first column, so a column missing from the stream
                // leaves RuneData defaults on every rune.
                for (int i = 0; i < runes_size; ++i) {
                    RuneData item = new RuneData();
                    this.runes.add(item);
                }

                if (stream.available() != 0) {
                    final ReadActionCodes action1 = this.shouldReadNext(16, stream);
                    if (action1 == ReadActionCodes.READ) {
                        // Example: with 3 runes this column is three packed longs, the ids of
                        // runes 0, 1 and 2 in list order.
                        for (RuneData object : this.runes) {
                            object.iD = CommonUtils.unpackLong(stream);
                        }
                    } else if (action1 == ReadActionCodes.STOP) {
                        return false;
                    }
                }

                if (stream.available() != 0) {
                    final ReadActionCodes action1 = this.shouldReadNext(16, stream);
                    if (action1 == ReadActionCodes.READ) {
                        for (RuneData object : this.runes) {
                            final int intValue = CommonUtils.unpackInt(stream);
                            // Out-of-range set types, slots, rarities and hero restrictions each
                            // fall back to their enum's DEFAULT.
                            object.type = intValue >= 0 && intValue < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[intValue] : RuneSetType.DEFAULT;
                        }
                    } else if (action1 == ReadActionCodes.STOP) {
                        return false;
                    }
                }

                if (stream.available() != 0) {
                    final ReadActionCodes action1 = this.shouldReadNext(16, stream);
                    if (action1 == ReadActionCodes.READ) {
                        for (RuneData object : this.runes) {
                            final int intValue = CommonUtils.unpackInt(stream);
                            object.slot = intValue >= 0 && intValue < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[intValue] : RuneEquipSlot.DEFAULT;
                        }
                    } else if (action1 == ReadActionCodes.STOP) {
                        return false;
                    }
                }

                if (stream.available() != 0) {
                    final ReadActionCodes action1 = this.shouldReadNext(16, stream);
                    if (action1 == ReadActionCodes.READ) {
                        for (RuneData object : this.runes) {
                            final int intValue = CommonUtils.unpackInt(stream);
                            object.rarity = intValue >= 0 && intValue < Rarity.valuesCached().length ? Rarity.valuesCached()[intValue] : Rarity.DEFAULT;
                        }
                    } else if (action1 == ReadActionCodes.STOP) {
                        return false;
                    }
                }

                if (stream.available() != 0) {
                    final ReadActionCodes action1 = this.shouldReadNext(16, stream);
                    if (action1 == ReadActionCodes.READ) {
                        for (RuneData object : this.runes) {
                            final int intValue = CommonUtils.unpackInt(stream);
                            object.heroRestriction = intValue >= 0 && intValue < UnitType.valuesCached().length ? UnitType.valuesCached()[intValue] : UnitType.DEFAULT;
                        }
                    } else if (action1 == ReadActionCodes.STOP) {
                        return false;
                    }
                }

                if (stream.available() != 0) {
                    final ReadActionCodes action1 = this.shouldReadNext(16, stream);
                    if (action1 == ReadActionCodes.READ) {
                        for (RuneData object : this.runes) {
                            object.level = CommonUtils.unpackInt(stream);
                        }
                    } else if (action1 == ReadActionCodes.STOP) {
                        return false;
                    }
                }

                if (stream.available() != 0) {
                    final ReadActionCodes action1 = this.shouldReadNext(16, stream);
                    if (action1 == ReadActionCodes.READ) {
                        for (RuneData object : this.runes) {
                            object.stars = CommonUtils.unpackInt(stream);
                        }
                    } else if (action1 == ReadActionCodes.STOP) {
                        return false;
                    }
                }

                // bonuses is read as one size per rune, then every key string rune by rune, then
                // the RuneBonusData columns in a nested region, then the join. writeData emits the
                // same sequence.
                if (stream.available() != 0) {
                    final ReadActionCodes action1 = this.shouldReadNext(16, stream);
                    if (action1 == ReadActionCodes.READ) {
                        final List<Integer> bonuses_size = new ArrayList<Integer>();
                        for (RuneData object : this.runes) {
                            object.bonuses = new HashMap<String, RuneBonusData>(0);
                            bonuses_size.add(CommonUtils.unpackSize(stream));
                        }

                        final List<List<String>> bonuses_key = new ArrayList<List<String>>();
                        for (RuneData object : this.runes) {
                            bonuses_key.add(new ArrayList<String>());

                            // bonuses_key.size() - 1 is the index of the rune whose key list was
                            // just added.
                            for (int i = 0, size = bonuses_size.get(bonuses_key.size() - 1); i < size; ++i) {
                                final String item = CommonUtils.unpackString(stream);
                                bonuses_key.get(bonuses_key.size() - 1).add(item);
                            }
                        }

                        final List<List<RuneBonusData>> bonuses_val = new ArrayList<List<RuneBonusData>>();
                        // Only the value columns lie inside this region. This matches writeData,
                        // which opens its inner region after the key strings.
                        stream.beginNested();
                        for (RuneData object : this.runes) {
                            bonuses_val.add(new ArrayList<RuneBonusData>());

                            for (int i = 0, size = bonuses_size.get(bonuses_val.size() - 1); i < size; ++i) {
                                RuneBonusData item = new RuneBonusData();
                                bonuses_val.get(bonuses_val.size() - 1).add(item);
                            }
                        }

                        if (stream.available() != 0) {
                            // statType, bonusType and subLevel are three columns, each covering
                            // every bonus of every rune in the same rune-then-key order.
                            final ReadActionCodes action2 = this.shouldReadNext(16, stream);
                            if (action2 == ReadActionCodes.READ) {
                                int index = 0;
                                for (RuneData object : this.runes) {
                                    for (RuneBonusData object1 : bonuses_val.get(index)) {
                                        object1.statType = CommonUtils.unpackString(stream);
                                    }

                                    ++index;
                                }
                            } else if (action2 == ReadActionCodes.STOP) {
                                return false;
                            }
                        }

                        if (stream.available() != 0) {
                            final ReadActionCodes action2 = this.shouldReadNext(16, stream);
                            if (action2 == ReadActionCodes.READ) {
                                int index = 0;
                                for (RuneData object : this.runes) {
                                    for (RuneBonusData object1 : bonuses_val.get(index)) {
                                        final int intValue = CommonUtils.unpackInt(stream);
                                        object1.bonusType = intValue >= 0 && intValue < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[intValue] : RuneBonusType.DEFAULT;
                                    }

                                    ++index;
                                }
                            } else if (action2 == ReadActionCodes.STOP) {
                                return false;
                            }
                        }

                        if (stream.available() != 0) {
                            final ReadActionCodes action2 = this.shouldReadNext(16, stream);
                            if (action2 == ReadActionCodes.READ) {
                                int index = 0;
                                for (RuneData object : this.runes) {
                                    for (RuneBonusData object1 : bonuses_val.get(index)) {
                                        object1.subLevel = CommonUtils.unpackInt(stream);
                                    }

                                    ++index;
                                }
                            } else if (action2 == ReadActionCodes.STOP) {
                                return false;
                            }
                        }

                        // Closes the bonus region before the join, so the join uses only data
                        // already read.
                        stream.endNested();

                        {
                            int index = 0;

                            // Joins each rune's key strings to its bonus objects by position. The
                            // lists line up because all three were built in this.runes order.
                            for (RuneData object : this.runes) {
                                List<String> bonuses_keys = bonuses_key.get(index);
                                List<RuneBonusData> bonuses_vals = bonuses_val.get(index);

                                for (int i = 0, size = bonuses_size.get(index); i < size; ++i)
                                    object.bonuses.put(bonuses_keys.get(i), bonuses_vals.get(i));

                                ++index;
                            }
                        }
                    } else if (action1 == ReadActionCodes.STOP) {
                        return false;
                    }
                }

                if (stream.available() != 0) {
                    final ReadActionCodes action1 = this.shouldReadNext(16, stream);
                    if (action1 == ReadActionCodes.READ) {
                        for (RuneData object : this.runes) {
                            // fusionPoints is the last rune column, read after the bonuses region
                            // has been closed.
                            object.fusionPoints = CommonUtils.unpackInt(stream);
                        }
                    } else if (action1 == ReadActionCodes.STOP) {
                        return false;
                    }
                }

                // Closes the region opened before the rune count.
                stream.endNested();
            } else if (action == ReadActionCodes.STOP) {
                return false;
            }
        }
        return true;
    }

    /**
     * Method to deserialize the sender.avatar field.
     * @param stream - the stream to read from
     * @return true if successful, false if not
     * @throws IOException
     */
    protected boolean innerReadFieldSender_Avatar(final PacketReader stream) throws IOException {
        // Unlike the other helpers, this one starts without an availability check, because
        // innerReadFieldSender calls it only after its own READ decision. It opens a region for
        // the avatar, replaces sender.avatar with a new Avatar, reads unit and skin under tag
        // checks, then closes the region.
        stream.beginNested();
        this.sender.avatar = new Avatar();

        if (stream.available() != 0) {
            final ReadActionCodes action = this.shouldReadNext(16, stream);
            if (action == ReadActionCodes.READ) {
                final int intValue = CommonUtils.unpackInt(stream);
                // Unit is decoded through UnitType and skin through ItemType, each with DEFAULT as
                // the fallback.
                this.sender.avatar.unit = intValue >= 0 && intValue < UnitType.valuesCached().length ? UnitType.valuesCached()[intValue] : UnitType.DEFAULT;
            } else if (action == ReadActionCodes.STOP) {
                return false;
            }
        }

        if (stream.available() != 0) {
            final ReadActionCodes action = this.shouldReadNext(16, stream);
            if (action == ReadActionCodes.READ) {
                final int intValue = CommonUtils.unpackInt(stream);
                this.sender.avatar.skin = intValue >= 0 && intValue < ItemType.valuesCached().length ? ItemType.valuesCached()[intValue] : ItemType.DEFAULT;
            } else if (action == ReadActionCodes.STOP) {
                return false;
            }
        }

        stream.endNested();
        return true;
    }

    /**
     * Deserializes this object in the V1 fashion.
     * @param stream - the stream to deserialize
     * @param readMarker - flag to tell us to look for the V1 start marker or assume we've already got it
     * @throws IOException
     */
    public void innerReadV1(final PacketReader stream, boolean readMarker) throws IOException {
        // V1 puts an int marker 0x2A before every field. Each field is read only if its marker is
        // present, with the rest nested inside, so the first missing or mismatched marker ends the
        // read and leaves later fields at their defaults. Because && binds tighter than ||,
        // readMarker true skips the first check entirely; with false, an int is read and must
        // equal 0x2A. The marker int is consumed even when it does not match.
        if (readMarker || stream.available() != 0 && CommonUtils.unpackInt(stream) == 0x2A) {
            this.chatID = CommonUtils.unpackLong(stream);
            // Because each field sits inside the previous field's check, reading is strictly
            // sequential. For example, the sender is read only if the chatID, room, message and
            // time markers all matched.
            if (stream.available() != 0 && CommonUtils.unpackInt(stream) == 0x2A) {
                final int intValue = CommonUtils.unpackInt(stream);
                this.room = intValue >= 0 && intValue < ChatRoomType.valuesCached().length ? ChatRoomType.valuesCached()[intValue] : com.prirevik.rpg.network.messages.ChatRoomType.GLOBAL;
                if (stream.available() != 0 && CommonUtils.unpackInt(stream) == 0x2A) {
                    this.message = CommonUtils.unpackString(stream);
                    if (stream.available() != 0 && CommonUtils.unpackInt(stream) == 0x2A) {
                        this.time = new Date(CommonUtils.unpackLong(stream));
                        if (stream.available() != 0 && CommonUtils.unpackInt(stream) == 0x2A) {
                            this.sender = new BasicUserInfo();
                            // Nested objects read their own V1 bodies. false tells them their
                            // leading marker was already consumed here.
                            this.sender.innerReadV1(stream, false);
                            if (stream.available() != 0 && CommonUtils.unpackInt(stream) == 0x2A) {
                                final int intValue1 = CommonUtils.unpackInt(stream);
                                this.type = intValue1 >= 0 && intValue1 < ChatType.valuesCached().length ? ChatType.valuesCached()[intValue1] : com.prirevik.rpg.network.messages.ChatType.NORMAL;
                                if (stream.available() != 0 && CommonUtils.unpackInt(stream) == 0x2A) {
                                    // V1 writes this count with packInt, so it is read back with
                                    // unpackInt rather than unpackSize.
                                    final int size = CommonUtils.unpackInt(stream);
                                    // Create the map
                                    this.extra = new HashMap<ChatExtraType, String>(size);
                                    // Unlike the tagged layout, V1 interleaves each key ordinal
                                    // with its value string. Duplicate decoded keys keep the later
                                    // value.
                                    for (int i = 0; i < size; ++i) {
                                        final int intValue2 = CommonUtils.unpackInt(stream);
                                        ChatExtraType key = intValue2 >= 0 && intValue2 < ChatExtraType.valuesCached().length ? ChatExtraType.valuesCached()[intValue2] : com.prirevik.rpg.network.messages.ChatExtraType.DEFAULT;
                                        final String val = CommonUtils.unpackString(stream);
                                        this.extra.put(key, val);
                                    }

                                    if (stream.available() != 0 && CommonUtils.unpackInt(stream) == 0x2A) {
                                        this.guildInfo = new BasicGuildInfo();
                                        // guildInfo and heroes are replaced with fresh objects
                                        // before their V1 bodies are read, as sender is.
                                        this.guildInfo.innerReadV1(stream, false);
                                        if (stream.available() != 0 && CommonUtils.unpackInt(stream) == 0x2A) {
                                            this.heroes = new Lineup();
                                            this.heroes.innerReadV1(stream, false);
                                            if (stream.available() != 0 && CommonUtils.unpackInt(stream) == 0x2A) {
                                                // In V1, runes are a count followed by each
                                                // RuneData's own V1 body, not columns.
                                                final int runes_size = CommonUtils.unpackInt(stream);
                                                // Create the list
                                                this.runes = new ArrayList<RuneData>(runes_size);
                                                for (int i = 0; i < runes_size; ++i) {
                                                    RuneData item = new RuneData();
                                                    item.innerReadV1(stream, false);
                                                    this.runes.add(item);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Method to write the data.
     * @param stream - the stream to write it
     * @throws IOException
     */
    @Override
    public void writeData(final PacketWriter stream) throws IOException {
        // Writes the tagged layout: a 16 byte before every field, matching the 16 that innerRead
        // passes to shouldReadNext. Scalars are packed directly, nested objects write themselves
        // inside a nested region, and the runes list is written inline column by column. The field
        // order here is the order innerRead expects.
        stream.write(16);
        CommonUtils.packLong(stream, this.chatID);

        stream.write(16);
        CommonUtils.packInt(stream, this.room.ordinal());

        stream.write(16);
        CommonUtils.packString(stream, this.message);

        stream.write(16);
        // Milliseconds from getTime(), rebuilt by new Date(long) on read.
        CommonUtils.packLong(stream, this.time.getTime());

        stream.write(16);

        // sender, guildInfo and heroes each go inside their own nested region, which innerRead
        // reopens with beginNested before reading their subfields.
        stream.beginNested();
        this.sender.writeData(stream);
        stream.endNested();

        stream.write(16);
        CommonUtils.packInt(stream, this.type.ordinal());

        stream.write(16);

        // extra is written as the count, then all key ordinals, then all values, matching
        // innerReadFieldExtra.
        CommonUtils.packInt(stream, this.extra.size());

        // The key list records the order keySet produced, and the value loop replays that list, so
        // the n-th value always belongs to the n-th key written.
        final Map<Map<ChatExtraType, String>, List<ChatExtraType>> extra_keys = new HashMap<Map<ChatExtraType, String>, List<ChatExtraType>>();
        extra_keys.put(this.extra, new ArrayList<ChatExtraType>());
        for (final ChatExtraType sub_extra_key : this.extra.keySet()) {
            CommonUtils.packInt(stream, sub_extra_key.ordinal());
            extra_keys.get(this.extra).add(sub_extra_key);
        }
        for (final ChatExtraType sub_extra_keys : extra_keys.get(this.extra)) {
            CommonUtils.packString(stream, this.extra.get(sub_extra_keys));
        }

        stream.write(16);

        stream.beginNested();
        this.guildInfo.writeData(stream);
        stream.endNested();

        stream.write(16);

        stream.beginNested();
        this.heroes.writeData(stream);
        stream.endNested();

        stream.write(16);

        // The runes region opens before the count, so innerReadFieldRunes can call beginNested and
        // then unpackSize.
        stream.beginNested();

        CommonUtils.packInt(stream, this.runes.size());

        // From here each rune field is one column: a 16 tag, then that field for every rune in
        // list order. Example: 2 runes give tag, id0, id1, tag, type0, type1, and so on.
        stream.write(16);

        for (final RuneData sub_runes : this.runes) {
            CommonUtils.packLong(stream, sub_runes.iD);
        }

        stream.write(16);

        for (final RuneData sub_runes : this.runes) {
            // Enum fields are written with ordinal(), so every rune needs non-null type, slot,
            // rarity and heroRestriction.
            CommonUtils.packInt(stream, sub_runes.type.ordinal());
        }

        stream.write(16);

        for (final RuneData sub_runes : this.runes) {
            CommonUtils.packInt(stream, sub_runes.slot.ordinal());
        }

        stream.write(16);

        for (final RuneData sub_runes : this.runes) {
            CommonUtils.packInt(stream, sub_runes.rarity.ordinal());
        }

        stream.write(16);

        for (final RuneData sub_runes : this.runes) {
            CommonUtils.packInt(stream, sub_runes.heroRestriction.ordinal());
        }

        stream.write(16);

        for (final RuneData sub_runes : this.runes) {
            CommonUtils.packInt(stream, sub_runes.level);
        }

        stream.write(16);

        for (final RuneData sub_runes : this.runes) {
            CommonUtils.packInt(stream, sub_runes.stars);
        }

        stream.write(16);

        // Bonus sizes come first, one per rune, then every rune's key strings, then the bonus
        // columns in their own region.
        for (final RuneData sub_runes : this.runes) {
            CommonUtils.packInt(stream, sub_runes.bonuses.size());
        }

        // Keyed by map identity, so each rune's own bonuses object gets its own recorded key order
        // even when two runes hold equal maps. The value columns replay these lists so that
        // entries stay aligned with the keys written above.
        final Map<Map<String, RuneBonusData>, List<String>> sub_runes_bonuses_keys = new IdentityHashMap<Map<String, RuneBonusData>, List<String>>();
        for (final RuneData sub_runes : this.runes) {
            sub_runes_bonuses_keys.put(sub_runes.bonuses, new ArrayList<String>());
            for (final String sub_sub_runes_bonuses_key : sub_runes.bonuses.keySet()) {
                CommonUtils.packString(stream, sub_sub_runes_bonuses_key);
                sub_runes_bonuses_keys.get(sub_runes.bonuses).add(sub_sub_runes_bonuses_key);
            }
        }

        // The inner region starts after the key strings and before the first bonus column tag, as
        // innerReadFieldRunes expects.
        stream.beginNested();
        stream.write(16);

        for (final RuneData sub_runes : this.runes) {
            for (String sub_sub_runes_bonuses_keys : sub_runes_bonuses_keys.get(sub_runes.bonuses)) {
                // The statType, bonusType and subLevel columns each walk the runes in list order
                // and, within a rune, its recorded key order.
                CommonUtils.packString(stream, sub_runes.bonuses.get(sub_sub_runes_bonuses_keys).statType);
            }
        }

        stream.write(16);

        for (final RuneData sub_runes : this.runes) {
            for (String sub_sub_runes_bonuses_keys : sub_runes_bonuses_keys.get(sub_runes.bonuses)) {
                CommonUtils.packInt(stream, sub_runes.bonuses.get(sub_sub_runes_bonuses_keys).bonusType.ordinal());
            }
        }

        stream.write(16);

        for (final RuneData sub_runes : this.runes) {
            for (String sub_sub_runes_bonuses_keys : sub_runes_bonuses_keys.get(sub_runes.bonuses)) {
                CommonUtils.packInt(stream, sub_runes.bonuses.get(sub_sub_runes_bonuses_keys).subLevel);
            }
        }

        // Closes the bonus region. fusionPoints below is written outside it but still inside the
        // runes region.
        stream.endNested();

        stream.write(16);

        for (final RuneData sub_runes : this.runes) {
            CommonUtils.packInt(stream, sub_runes.fusionPoints);
        }

        // Closes the runes region opened before the count.
        stream.endNested();
    }

    /**
     * Method to write data in the V1 fashion
     * @param stream - the stream to write it to
     * @throws IOException
     */
    @Override
    public void writeDataV1(PacketWriter stream) throws IOException {
        // Writes the V1 layout: the int 0x2A before every field and no nested regions, in the
        // order innerReadV1 checks. Nested objects and each rune write their own V1 bodies.
        CommonUtils.packInt(stream, 0x2A);
        CommonUtils.packLong(stream, this.chatID);

        CommonUtils.packInt(stream, 0x2A);
        CommonUtils.packInt(stream, this.room.ordinal());

        CommonUtils.packInt(stream, 0x2A);
        CommonUtils.packString(stream, this.message);

        CommonUtils.packInt(stream, 0x2A);
        CommonUtils.packLong(stream, this.time.getTime());

        CommonUtils.packInt(stream, 0x2A);
        // The sender's V1 body follows its marker directly, which is why innerReadV1 passes false
        // to BasicUserInfo.innerReadV1.
        this.sender.writeDataV1(stream);

        CommonUtils.packInt(stream, 0x2A);
        CommonUtils.packInt(stream, this.type.ordinal());

        CommonUtils.packInt(stream, 0x2A);

        {
            // V1 extra is a count followed by key ordinal and value interleaved per entry, in
            // entrySet order.
            CommonUtils.packInt(stream, this.extra.size());
            for (java.util.Map.Entry<ChatExtraType, String> entry : this.extra.entrySet()) {
                CommonUtils.packInt(stream, entry.getKey().ordinal());
                CommonUtils.packString(stream, entry.getValue());
            }
        }

        CommonUtils.packInt(stream, 0x2A);
        this.guildInfo.writeDataV1(stream);

        CommonUtils.packInt(stream, 0x2A);
        this.heroes.writeDataV1(stream);

        CommonUtils.packInt(stream, 0x2A);

        {
            // The count, then each rune's own V1 body in list order, matching innerReadV1's loop.
            CommonUtils.packInt(stream, this.runes.size());
            for (RuneData _runes : this.runes) {
                _runes.writeDataV1(stream);
            }
        }
    }

    /**
     * Method to print this object
     * @return - this object represented as a string
     */
    @Override
    public String toString() {
        // Builds a string of the form Chat [chatID=..., room=..., ...] by concatenation. Nested
        // objects and the extra map supply their own toString output, and time prints through
        // Date.toString.
        String output = "";

        output += "chatID=" + this.chatID;
        output += ", room=" + this.room;
        output += ", message=" + this.message;
        output += ", time=" + this.time;
        output += ", sender=" + this.sender;
        output += ", type=" + this.type;
        output += ", extra=" + this.extra;
        output += ", guildInfo=" + this.guildInfo;
        output += ", heroes=" + this.heroes;
        output += ", runes=" + this.runes;

        return "Chat [" + output + "]";
    }
    
    /**
     * Method to obtain the full path/name of this class without having to instantiate an object.
     * @return - the full name
     */
    public static String getFullName_Static() {
        // Returns the same name both constructors pass to GruntMessage, without needing an
        // instance.
        return Chat.FULL_NAME;
    }
}
