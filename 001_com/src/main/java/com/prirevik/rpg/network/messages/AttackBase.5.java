package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import java.io.IOException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message holding fourteen maps from an int key to a float value, one attacker map and one
 * defender map per stat. Each map is read by its own innerReadField method. All of them share one
 * wire layout and one set of rules, which are spelled out on
 * innerReadFieldAttackerReducedCritDamage.
 */
public class AttackBase extends GruntMessage {
    /**
     * Every map starts empty, so a field whose bytes never arrive, or whose read is skipped, holds
     * an empty map and not null.
     */
    public Map<Integer, Float> attackerReducedCritDamage = new HashMap<>(0);
    public Map<Integer, Float> defenderReducedCritDamage = new HashMap<>(0);
    public Map<Integer, Float> attackerAccuracy = new HashMap<>(0);
    public Map<Integer, Float> defenderAccuracy = new HashMap<>(0);
    public Map<Integer, Float> attackerFury = new HashMap<>(0);
    public Map<Integer, Float> defenderFury = new HashMap<>(0);
    public Map<Integer, Float> attackerTenacity = new HashMap<>(0);
    public Map<Integer, Float> defenderTenacity = new HashMap<>(0);
    public Map<Integer, Float> attackerLongerDisables = new HashMap<>(0);
    public Map<Integer, Float> defenderLongerDisables = new HashMap<>(0);
    public Map<Integer, Float> attackerExpertise = new HashMap<>(0);
    public Map<Integer, Float> defenderExpertise = new HashMap<>(0);
    public Map<Integer, Float> attackerMovementSpeedModifier = new HashMap<>(0);
    public Map<Integer, Float> defenderMovementSpeedModifier = new HashMap<>(0);

    /**
     * Reads attackerReducedCritDamage. Returns false only when the action is ABORT. Returns true
     * when the map was read, when it was skipped, and when the input was already exhausted.
     */
    protected boolean innerReadFieldAttackerReducedCritDamage(PacketReader in) throws IOException {
        // With no bytes left, the field keeps its current map and the read still succeeds. A
        // message that ends before this field is therefore accepted with this field left unread.
        if (in.available() != 0) {
            // shouldReadNext returns a 1-based action number, so subtracting 1 turns it into an
            // index into ReadAction.values(). A result of 0, or one above the number of actions,
            // throws ArrayIndexOutOfBoundsException instead of choosing a branch. Every reader in
            // this class passes the same argument 16.
            switch (shouldReadNext(16, in)) {
                case READ:
                    // The map arrives as its size, then every key, then every value.
                    List<Integer> lengths = new ArrayList<>();
                    Integer n2;
                    Integer n3;
                    Float f;
                    int n5;
                    // The field is replaced with a new map before any entry is read, so earlier
                    // contents never mix with the incoming ones. Entries are added only after
                    // every key and value has been read, so an IOException thrown partway through
                    // leaves this field as an empty map, not a partly filled one.
                    this.attackerReducedCritDamage = new HashMap<>(0);
                    // This one count sets the length of the key run and of the value run, and it
                    // also drives the pairing loop. A count of 0, or a negative one, runs none of
                    // the loops, reads nothing more and leaves the map empty.
                    lengths.add(CommonUtils.unpackSize(in));
                    List<List<Integer>> values = new ArrayList<>();
                    values.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        n3 = CommonUtils.unpackInt(in);
                        values.get(0).add(n3);
                    }
                    List<List<Float>> values2 = new ArrayList<>();
                    values2.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        f = CommonUtils.unpackFloat(in);
                        values2.get(0).add(f);
                    }
                    // Keys and values are paired by position: the nth key read gets the nth value
                    // read. With a count of 2, keys 7, 9 and values 0.5, 1.5, the map becomes
                    // {7=0.5, 9=1.5}. The raw casts hold because the two lists were filled only
                    // with Integer and Float.
                    List key = values.get(0);
                    List value = values2.get(0);
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        // A repeated key overwrites its earlier entry, so the map can end up
                        // smaller than the count that was read. With keys 7, 7 and values 0.5,
                        // 1.5, it holds only {7=1.5}.
                        this.attackerReducedCritDamage.put((Integer) key.get(n2), (Float) value.get(n2));
                    }
                    return true;
                // ABORT is the only outcome that reports failure to the caller, and this field is
                // left unchanged when it does.
                case STOP:
                    return false;
                // Any other action leaves the field as it was and still reports success, without
                // reading any map bytes here.
                default:
                    return true;
            }
        }
        return true;
    }

    /**
     * Reads defenderReducedCritDamage in the same layout as the attacker reader. The field is
     * replaced only on READ, and it reports false only on ABORT.
     */
    protected boolean innerReadFieldDefenderReducedCritDamage(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    // The map arrives as its size, then every key, then every value.
                    List<Integer> lengths = new ArrayList<>();
                    Integer n2;
                    Integer n3;
                    Float f;
                    int n5;
                    this.defenderReducedCritDamage = new HashMap<>(0);
                    lengths.add(CommonUtils.unpackSize(in));
                    List<List<Integer>> values = new ArrayList<>();
                    values.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        n3 = CommonUtils.unpackInt(in);
                        values.get(0).add(n3);
                    }
                    List<List<Float>> values2 = new ArrayList<>();
                    values2.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        f = CommonUtils.unpackFloat(in);
                        values2.get(0).add(f);
                    }
                    List key = values.get(0);
                    List value = values2.get(0);
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        this.defenderReducedCritDamage.put((Integer) key.get(n2), (Float) value.get(n2));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
        return true;
    }

    /**
     * Reads attackerAccuracy. The count comes first, then the keys, then the values. A repeated
     * key keeps its last value, and only ABORT yields false.
     */
    protected boolean innerReadFieldAttackerAccuracy(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    // The map arrives as its size, then every key, then every value.
                    List<Integer> lengths = new ArrayList<>();
                    Integer n2;
                    Integer n3;
                    Float f;
                    int n5;
                    this.attackerAccuracy = new HashMap<>(0);
                    lengths.add(CommonUtils.unpackSize(in));
                    List<List<Integer>> values = new ArrayList<>();
                    values.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        n3 = CommonUtils.unpackInt(in);
                        values.get(0).add(n3);
                    }
                    List<List<Float>> values2 = new ArrayList<>();
                    values2.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        f = CommonUtils.unpackFloat(in);
                        values2.get(0).add(f);
                    }
                    List key = values.get(0);
                    List value = values2.get(0);
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        this.attackerAccuracy.put((Integer) key.get(n2), (Float) value.get(n2));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
        return true;
    }

    /**
     * Reads defenderAccuracy with the same layout and outcomes. Exhausted input leaves the field
     * as it was and returns true.
     */
    protected boolean innerReadFieldDefenderAccuracy(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    // The map arrives as its size, then every key, then every value.
                    List<Integer> lengths = new ArrayList<>();
                    Integer n2;
                    Integer n3;
                    Float f;
                    int n5;
                    this.defenderAccuracy = new HashMap<>(0);
                    lengths.add(CommonUtils.unpackSize(in));
                    List<List<Integer>> values = new ArrayList<>();
                    values.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        n3 = CommonUtils.unpackInt(in);
                        values.get(0).add(n3);
                    }
                    List<List<Float>> values2 = new ArrayList<>();
                    values2.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        f = CommonUtils.unpackFloat(in);
                        values2.get(0).add(f);
                    }
                    List key = values.get(0);
                    List value = values2.get(0);
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        this.defenderAccuracy.put((Integer) key.get(n2), (Float) value.get(n2));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
        return true;
    }

    /**
     * Reads attackerFury. The whole map is replaced on READ, and entries are added only after all
     * keys and values have been read.
     */
    protected boolean innerReadFieldAttackerFury(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    // The map arrives as its size, then every key, then every value.
                    List<Integer> lengths = new ArrayList<>();
                    Integer n2;
                    Integer n3;
                    Float f;
                    int n5;
                    this.attackerFury = new HashMap<>(0);
                    lengths.add(CommonUtils.unpackSize(in));
                    List<List<Integer>> values = new ArrayList<>();
                    values.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        n3 = CommonUtils.unpackInt(in);
                        values.get(0).add(n3);
                    }
                    List<List<Float>> values2 = new ArrayList<>();
                    values2.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        f = CommonUtils.unpackFloat(in);
                        values2.get(0).add(f);
                    }
                    List key = values.get(0);
                    List value = values2.get(0);
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        this.attackerFury.put((Integer) key.get(n2), (Float) value.get(n2));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
        return true;
    }

    /**
     * Reads defenderFury with the same layout and outcomes. It returns false only for ABORT.
     */
    protected boolean innerReadFieldDefenderFury(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    // The map arrives as its size, then every key, then every value.
                    List<Integer> lengths = new ArrayList<>();
                    Integer n2;
                    Integer n3;
                    Float f;
                    int n5;
                    this.defenderFury = new HashMap<>(0);
                    lengths.add(CommonUtils.unpackSize(in));
                    List<List<Integer>> values = new ArrayList<>();
                    values.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        n3 = CommonUtils.unpackInt(in);
                        values.get(0).add(n3);
                    }
                    List<List<Float>> values2 = new ArrayList<>();
                    values2.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        f = CommonUtils.unpackFloat(in);
                        values2.get(0).add(f);
                    }
                    List key = values.get(0);
                    List value = values2.get(0);
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        this.defenderFury.put((Integer) key.get(n2), (Float) value.get(n2));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
        return true;
    }

    /**
     * Reads attackerTenacity. A count of 0 or less gives an empty map, and a repeated key keeps
     * its last value.
     */
    protected boolean innerReadFieldAttackerTenacity(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    // The map arrives as its size, then every key, then every value.
                    List<Integer> lengths = new ArrayList<>();
                    Integer n2;
                    Integer n3;
                    Float f;
                    int n5;
                    this.attackerTenacity = new HashMap<>(0);
                    lengths.add(CommonUtils.unpackSize(in));
                    List<List<Integer>> values = new ArrayList<>();
                    values.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        n3 = CommonUtils.unpackInt(in);
                        values.get(0).add(n3);
                    }
                    List<List<Float>> values2 = new ArrayList<>();
                    values2.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        f = CommonUtils.unpackFloat(in);
                        values2.get(0).add(f);
                    }
                    List key = values.get(0);
                    List value = values2.get(0);
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        this.attackerTenacity.put((Integer) key.get(n2), (Float) value.get(n2));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
        return true;
    }

    /**
     * Reads defenderTenacity with the same layout and outcomes. Exhausted input leaves the field
     * as it was and returns true.
     */
    protected boolean innerReadFieldDefenderTenacity(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    // The map arrives as its size, then every key, then every value.
                    List<Integer> lengths = new ArrayList<>();
                    Integer n2;
                    Integer n3;
                    Float f;
                    int n5;
                    this.defenderTenacity = new HashMap<>(0);
                    lengths.add(CommonUtils.unpackSize(in));
                    List<List<Integer>> values = new ArrayList<>();
                    values.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        n3 = CommonUtils.unpackInt(in);
                        values.get(0).add(n3);
                    }
                    List<List<Float>> values2 = new ArrayList<>();
                    values2.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        f = CommonUtils.unpackFloat(in);
                        values2.get(0).add(f);
                    }
                    List key = values.get(0);
                    List value = values2.get(0);
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        this.defenderTenacity.put((Integer) key.get(n2), (Float) value.get(n2));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
        return true;
    }

    /**
     * Reads attackerLongerDisables. The count comes first, then the keys, then the values. It
     * returns false only for ABORT.
     */
    protected boolean innerReadFieldAttackerLongerDisables(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    // The map arrives as its size, then every key, then every value.
                    List<Integer> lengths = new ArrayList<>();
                    Integer n2;
                    Integer n3;
                    Float f;
                    int n5;
                    this.attackerLongerDisables = new HashMap<>(0);
                    lengths.add(CommonUtils.unpackSize(in));
                    List<List<Integer>> values = new ArrayList<>();
                    values.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        n3 = CommonUtils.unpackInt(in);
                        values.get(0).add(n3);
                    }
                    List<List<Float>> values2 = new ArrayList<>();
                    values2.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        f = CommonUtils.unpackFloat(in);
                        values2.get(0).add(f);
                    }
                    List key = values.get(0);
                    List value = values2.get(0);
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        this.attackerLongerDisables.put((Integer) key.get(n2), (Float) value.get(n2));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
        return true;
    }

    /**
     * Reads defenderLongerDisables with the same layout and outcomes. The field is replaced only
     * on READ.
     */
    protected boolean innerReadFieldDefenderLongerDisables(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    // The map arrives as its size, then every key, then every value.
                    List<Integer> lengths = new ArrayList<>();
                    Integer n2;
                    Integer n3;
                    Float f;
                    int n5;
                    this.defenderLongerDisables = new HashMap<>(0);
                    lengths.add(CommonUtils.unpackSize(in));
                    List<List<Integer>> values = new ArrayList<>();
                    values.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        n3 = CommonUtils.unpackInt(in);
                        values.get(0).add(n3);
                    }
                    List<List<Float>> values2 = new ArrayList<>();
                    values2.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        f = CommonUtils.unpackFloat(in);
                        values2.get(0).add(f);
                    }
                    List key = values.get(0);
                    List value = values2.get(0);
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        this.defenderLongerDisables.put((Integer) key.get(n2), (Float) value.get(n2));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
        return true;
    }

    /**
     * Reads attackerExpertise. Keys and values are paired by position, and a repeated key keeps
     * its last value.
     */
    protected boolean innerReadFieldAttackerExpertise(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    // The map arrives as its size, then every key, then every value.
                    List<Integer> lengths = new ArrayList<>();
                    Integer n2;
                    Integer n3;
                    Float f;
                    int n5;
                    this.attackerExpertise = new HashMap<>(0);
                    lengths.add(CommonUtils.unpackSize(in));
                    List<List<Integer>> values = new ArrayList<>();
                    values.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        n3 = CommonUtils.unpackInt(in);
                        values.get(0).add(n3);
                    }
                    List<List<Float>> values2 = new ArrayList<>();
                    values2.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        f = CommonUtils.unpackFloat(in);
                        values2.get(0).add(f);
                    }
                    List key = values.get(0);
                    List value = values2.get(0);
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        this.attackerExpertise.put((Integer) key.get(n2), (Float) value.get(n2));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
        return true;
    }

    /**
     * Reads defenderExpertise with the same layout and outcomes. Exhausted input leaves the field
     * as it was and returns true.
     */
    protected boolean innerReadFieldDefenderExpertise(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    // The map arrives as its size, then every key, then every value.
                    List<Integer> lengths = new ArrayList<>();
                    Integer n2;
                    Integer n3;
                    Float f;
                    int n5;
                    this.defenderExpertise = new HashMap<>(0);
                    lengths.add(CommonUtils.unpackSize(in));
                    List<List<Integer>> values = new ArrayList<>();
                    values.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        n3 = CommonUtils.unpackInt(in);
                        values.get(0).add(n3);
                    }
                    List<List<Float>> values2 = new ArrayList<>();
                    values2.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        f = CommonUtils.unpackFloat(in);
                        values2.get(0).add(f);
                    }
                    List key = values.get(0);
                    List value = values2.get(0);
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        this.defenderExpertise.put((Integer) key.get(n2), (Float) value.get(n2));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
        return true;
    }

    /**
     * Reads attackerMovementSpeedModifier. The whole map is replaced on READ, and only ABORT
     * yields false.
     */
    protected boolean innerReadFieldAttackerMovementSpeedModifier(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    // The map arrives as its size, then every key, then every value.
                    List<Integer> lengths = new ArrayList<>();
                    Integer n2;
                    Integer n3;
                    Float f;
                    int n5;
                    this.attackerMovementSpeedModifier = new HashMap<>(0);
                    lengths.add(CommonUtils.unpackSize(in));
                    List<List<Integer>> values = new ArrayList<>();
                    values.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        n3 = CommonUtils.unpackInt(in);
                        values.get(0).add(n3);
                    }
                    List<List<Float>> values2 = new ArrayList<>();
                    values2.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        f = CommonUtils.unpackFloat(in);
                        values2.get(0).add(f);
                    }
                    List key = values.get(0);
                    List value = values2.get(0);
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        this.attackerMovementSpeedModifier.put((Integer) key.get(n2), (Float) value.get(n2));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
        return true;
    }

    /**
     * Reads defenderMovementSpeedModifier with the same layout and outcomes. A count of 0 or less
     * gives an empty map.
     */
    protected boolean innerReadFieldDefenderMovementSpeedModifier(PacketReader in) throws IOException {
        if (in.available() != 0) {
            switch (shouldReadNext(16, in)) {
                case READ:
                    // The map arrives as its size, then every key, then every value.
                    List<Integer> lengths = new ArrayList<>();
                    Integer n2;
                    Integer n3;
                    Float f;
                    int n5;
                    this.defenderMovementSpeedModifier = new HashMap<>(0);
                    lengths.add(CommonUtils.unpackSize(in));
                    List<List<Integer>> values = new ArrayList<>();
                    values.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        n3 = CommonUtils.unpackInt(in);
                        values.get(0).add(n3);
                    }
                    List<List<Float>> values2 = new ArrayList<>();
                    values2.add(new ArrayList<>());
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        f = CommonUtils.unpackFloat(in);
                        values2.get(0).add(f);
                    }
                    List key = values.get(0);
                    List value = values2.get(0);
                    n5 = lengths.get(0);
                    for (n2 = 0; n2 < n5; ++n2) {
                        this.defenderMovementSpeedModifier.put((Integer) key.get(n2), (Float) value.get(n2));
                    }
                    return true;
                case STOP:
                    return false;
                default:
                    return true;
            }
        }
        return true;
    }
}
