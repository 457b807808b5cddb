/*
 * Snapshots an object's instance fields into parallel key and value arrays, writes them back onto
 * a live object later, and serializes the snapshots compactly. capture chooses fields through
 * collectCaptureFields and converts each value with captureValue into a stream-friendly form:
 * boxed values, copied primitive arrays, Saved* wrappers or entity indexes. restoreFields resolves
 * each key back to a Field and converts the value through restoreValue. Static concurrent maps,
 * shared by all instances and threads, cache capture plans, resolved restore fields, canonical
 * keys and key schemas. Serialization goes through writeReplace to SerializedForm and back through
 * its readResolve, and the typed getters read captured values by bare field name.
 */
package com.brinovik.brinovik;

import debug.DebugLog;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One snapshot, stored as fieldKeys[i] paired with fieldValues[i]. capture always builds both
 * arrays at the same length, and restoreFields uses the shorter length if they differ.
 */
final class ReflectiveGameState implements Serializable {
    /**
     * Bounds recursion in two places: captureValue gives up on values nested deeper than this, and
     * captureNode stops following parents once it reaches this depth.
     */
    private static final int MAX_CONTAINER_DEPTH = 32;
    /**
     * Only GAME_VIEW changes which fields are collected. Every other scope walks the same
     * package-prefixed class chain, but each scope name still gets its own cache entry in
     * CAPTURE_FIELD_PLANS.
     */
    public enum Scope {
        GAME_VIEW,
        ENTITY,
        MAP_TILE,
        ENEMY_LORD,
        SMALL_OBJECT
    }
    private String[] fieldKeys;
    private Object[] fieldValues;
    /**
     * Either filled lazily by getFieldValue or preset by readResolve. It is transient, so it is
     * taken from the shared FIELD_SCHEMAS pool rather than stored with each instance, and
     * volatile, so a schema set on one thread is seen by others.
     */
    private transient volatile FieldSchema fieldSchema;

    /**
     * Marks a field that held null and should be restored to null. restoreValue turns it back into
     * null, and SerializedForm writes it under its own tag.
     */
    public enum NullValue {
        INSTANCE
    }

    /**
     * Records a LivingBeing or Building by its placeInArray index instead of the object, so
     * restore can look up the live entity through RestoreReferences. The livingBeing flag picks
     * which lookup is used.
     */
    public static final class EntityReference implements Serializable {
        private static final long serialVersionUID = 1L;
        final int index;
        final boolean livingBeing;

        public EntityReference(int index, boolean livingBeing) {
            this.index = index;
            this.livingBeing = livingBeing;
        }
    }

    /**
     * Key over a whole key array: equality compares contents with Arrays.equals, and the hash is
     * computed once in the constructor. The array is held as given, so its contents must not
     * change after the key is made, or the cached hash goes stale.
     */
    public static final class FieldSchemaKey {
        final String[] keys;
        final int hash;
        public FieldSchemaKey(String[] keys) {
            this.keys = keys;
            this.hash = Arrays.hashCode(keys);
        }
        /**
         * Compares the cached hashes first, so most mismatches skip the full array comparison.
         */
        @Override
        public final boolean equals(Object other) {
            if (other instanceof FieldSchemaKey) {
                FieldSchemaKey otherKey = (FieldSchemaKey) other;
                return hash == otherKey.hash && Arrays.equals(keys, otherKey.keys);
            }
            return false;
        }
        @Override
        public final int hashCode() {
            return hash;
        }
    }
    /**
     * Key list shared by every snapshot with equal keys. FIELD_SCHEMAS holds one instance per
     * distinct array, and Java serialization writes a shared object once per stream and
     * back-references it after that.
     */
    public static final class FieldSchema implements Serializable {
        private static final long serialVersionUID = 1L;
        final String[] keys;
        private transient volatile Map<String, Integer> simpleNameIndexes;
        public FieldSchema(String[] keys) {
            this.keys = keys;
        }
        // Maps the bare field name (after '#') to its first index in keys
        public final Map<String, Integer> getSimpleNameIndexes() {
            // Double-checked lazy initialization: the unlocked volatile read avoids locking once
            // the map exists, and the second read inside the lock stops two threads from both
            // building it.
            Map<String, Integer> indexes = simpleNameIndexes;
            if (indexes != null) {
                return indexes;
            }
            synchronized (this) {
                indexes = simpleNameIndexes;
                if (indexes == null) {
                    HashMap<String, Integer> computed = new HashMap<>();
                    indexes = computed;
                    for (int i = 0; i < keys.length; i++) {
                        String key = keys[i];
                        // Keys without '#' or ending in '#' are skipped. putIfAbsent keeps the
                        // first index, so for the keys pkg.Child#hp then pkg.Base#hp, "hp" maps to
                        // 0. Subclass fields come first because collectCaptureFields walks upward
                        // from the concrete class.
                        int separatorIndex = key == null ? -1 : key.lastIndexOf('#');
                        if (separatorIndex >= 0 && separatorIndex + 1 < key.length()) {
                            computed.putIfAbsent(key.substring(separatorIndex + 1), i);
                        }
                    }
                    // Assigned only after the map is fully built, so a reader that passes the
                    // unlocked check always sees a complete map.
                    simpleNameIndexes = indexes;
                }
                return indexes;
            }
        }
    }
    /**
     * Copies a Node's scalar fields and blocked state, and links to a SavedNode of its parent so
     * the parent chain survives serialization.
     */
    public static final class SavedNode implements Serializable {
        private static final long serialVersionUID = 1L;
        final int r;
        final int row;
        final int col;
        final int calculatedPos;
        final int g;
        final int h;
        final int f;
        final int edgeFlags;
        final boolean blocked;
        final SavedNode parent;

        /**
         * Takes the parent already converted, so a chain must be built parent-first, as
         * captureNode does.
         */
        public SavedNode(Node node, SavedNode parent) {
            this.r = node.index;
            this.row = node.row;
            this.col = node.col;
            this.calculatedPos = node.calculatedPos;
            this.g = node.gScore;
            this.h = node.hScore;
            this.f = node.fScore;
            this.edgeFlags = node.edgeFlags;
            this.blocked = node.isBlock();
            this.parent = parent;
        }

        /**
         * The visiting argument is the per-capture savedNodes map, so a Node reached twice in one
         * capture yields the same SavedNode and shared ancestors are stored once. The parent is
         * converted before this node is added to the map.
         */
        public static SavedNode captureNode(Node node, int depth, IdentityHashMap visiting) {
            SavedNode existing = (SavedNode) visiting.get(node);
            if (existing != null) {
                return existing;
            }
            // Example: a node captured at depth 0 keeps its parents at depths 1 through 32, a
            // chain of 33 nodes, and the node at depth 32 is saved with no parent.
            SavedNode savedParent = node.getParent() == null || depth >= MAX_CONTAINER_DEPTH
                    ? null
                    : captureNode(node.getParent(), depth + 1, visiting);
            SavedNode saved = new SavedNode(node, savedParent);
            visiting.put(node, saved);
            return saved;
        }

        /**
         * Builds a fresh Node on every call and recurses into the parent. Two nodes that shared
         * one SavedNode parent therefore come back with separate parent copies rather than one
         * shared object.
         */
        public final Node restoreNode() {
            Node node = new Node(r, row, col, calculatedPos);
            node.gScore = g;
            node.hScore = h;
            node.fScore = f;
            node.edgeFlags = edgeFlags;
            node.setBlock(blocked);
            if (parent != null) {
                node.setParent(parent.restoreNode());
            }
            return node;
        }
    }
    /**
     * Holds only the generator's state. restoreFields applies it to the FastRand already in the
     * field rather than creating a new one.
     */
    public static final class SavedFastRand implements Serializable {
        private static final long serialVersionUID = 1L;
        final int state;

        public SavedFastRand(int state) {
            this.state = state;
        }
    }
    /**
     * Nested snapshot of a Healthbar or IntHashSet, taken with SMALL_OBJECT scope and written back
     * into the object already in the field.
     */
    public static final class SavedEmbedded implements Serializable {
        private static final long serialVersionUID = 1L;
        final ReflectiveGameState state;

        public SavedEmbedded(ReflectiveGameState state) {
            this.state = state;
        }
    }
    /**
     * The elements are already in captured form. componentTypeName lets restoreValue rebuild the
     * array when the target's declared type is not an array.
     */
    public static final class SavedArray implements Serializable {
        private static final long serialVersionUID = 1L;
        final String componentTypeName;
        final ArrayList<Object> values;

        public SavedArray(String componentTypeName, ArrayList<Object> values) {
            this.componentTypeName = componentTypeName;
            this.values = values;
        }
    }
    /**
     * captureValue writes kind 1 for a List and 2 for a Set. restoreValue rebuilds kind 2 as a
     * HashSet and any other kind as an ArrayList, so the original collection class is not kept.
     */
    public static final class SavedCollection implements Serializable {
        private static final long serialVersionUID = 1L;
        final byte kind;
        final ArrayList<Object> values;

        public SavedCollection(byte kind, ArrayList<Object> values) {
            this.kind = kind;
            this.values = values;
        }
    }
    /**
     * Entries are split into two aligned lists, with keys[i] paired with values[i].
     */
    public static final class SavedMap implements Serializable {
        private static final long serialVersionUID = 1L;
        final ArrayList<Object> keys;
        final ArrayList<Object> values;

        public SavedMap(ArrayList<Object> keys, ArrayList<Object> values) {
            this.keys = keys;
            this.values = values;
        }
    }
    private static final long serialVersionUID = 2L;
    public static final int DEFAULT_FLAGS = 0;
    // Marks a value that cannot be captured or restored
    private static final Object UNSUPPORTED = new Object();
    /**
     * Caches the key string for each Field, so repeated captures reuse one String per key instead
     * of concatenating it each time.
     */
    private static final ConcurrentHashMap<Field, String> CANONICAL_FIELD_KEYS = new ConcurrentHashMap<>();
    /**
     * Field plan per scope and root class, keyed as the scope name, a colon and the class name.
     * Each plan is built once by collectCaptureFields, with its fields already made accessible.
     */
    private static final ConcurrentHashMap<String, Field[]> CAPTURE_FIELD_PLANS = new ConcurrentHashMap<>();
    /**
     * For each target class, maps a captured key to its resolved Field or to MISSING_FIELD, so
     * each key costs at most one reflective lookup per class, misses included.
     */
    private static final ConcurrentHashMap<Class<?>, ConcurrentHashMap<String, Object>> RESTORE_FIELD_PLANS = new ConcurrentHashMap<>();
    /**
     * Interns FieldSchema objects by key content, so snapshots with equal keys share one schema
     * and one name index.
     */
    private static final ConcurrentHashMap<FieldSchemaKey, FieldSchema> FIELD_SCHEMAS = new ConcurrentHashMap<>();

    // Cached marker for a field key that does not resolve on the target class
    private static final Object MISSING_FIELD = new Object();
    /**
     * Resolves every entity reference to null. getCircle uses it where no live entities are
     * involved.
     */
    private static final RestoreReferences EMPTY_REFERENCES = new RestoreReferences() {
        @Override
        public final LivingBeing getLivingBeing(int index) {
            return null;
        }

        @Override
        public final Building getBuilding(int index) {
            return null;
        }
    };
    /**
     * Passed in by the caller of restoreFields to turn EntityReference indexes back into live
     * objects.
     */
    public interface RestoreReferences {
        LivingBeing getLivingBeing(int index);
        Building getBuilding(int index);
    }
    // GameView fields that are never captured
    private static final Set<String> GAME_VIEW_EXCLUDED_FIELDS = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(
                    "maptiles",
                    "buildings",
                    "livingBeings",
                    "enemyLords",
                    "progressCircles",
                    "spawnPointArray",
                    "projectileArray",
                    "unitRallyFlags",
                    "unitPatrolFlags",
                    "restartLordConfiguration",
                    "zaCamera",
                    "foodTrend",
                    "tMap",
                    "rangeCircles",
                    "chunks",
                    "buttons",
                    "superclassarray",
                    "currentDialogBox",
                    "backupOfLastDialogBox",
                    "currentHighlighter",
                    "currentWarnTextBox",
                    "audioHandler",
                    "gameDrawer",
                    "dialogProvider",
                    "gameThread",
                    "holder",
                    "tileGlSurfaceView",
                    "myDataBase",
                    "gameIsStopped",
                    "gamePaused",
                    "open_ui_gamepaused",
                    "open_ui_options",
                    "hideAllUi",
                    "blockPlayerInputCompletely",
                    "pauseHiddenHudButtonIndices",
                    "selectedBeingsList",
                    "checkpointCaptureKeepsLastFrameDrawable",
                    "checkpointBuildingTemplateRestoreInProgress")));
    // Compact stream form: one type tag byte per value, then its data
    public static final class SerializedForm implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Written by defaultWriteObject. values is transient and is written separately in tagged
         * form by writeObject.
         */
        private FieldSchema schema;
        private transient Object[] values;
        /**
         * These tag numbers are the stream format: changing one makes previously written data
         * unreadable.
         */
        private static final byte OBJECT = 0;
        private static final byte NULL_VALUE = 1;
        private static final byte BOOLEAN = 2;
        private static final byte BYTE = 3;
        private static final byte SHORT = 4;
        private static final byte CHARACTER = 5;
        private static final byte INTEGER = 6;
        private static final byte LONG = 7;
        private static final byte FLOAT = 8;
        private static final byte DOUBLE = 9;
        private static final byte INT_ARRAY = 10;
        private static final byte BOOLEAN_ARRAY = 11;
        private static final byte BYTE_ARRAY = 12;
        private static final byte SHORT_ARRAY = 13;
        private static final byte CHAR_ARRAY = 14;
        private static final byte LONG_ARRAY = 15;
        private static final byte FLOAT_ARRAY = 16;
        private static final byte DOUBLE_ARRAY = 17;
        public SerializedForm(FieldSchema schema, Object[] values) {
            this.schema = schema;
            // A null values array is stored as empty, so writeObject can always write a count.
            this.values = values == null ? new Object[0] : values;
        }

        /**
         * Writes the schema, then the count, then a tag and the raw data for each value;
         * readObject must read in exactly this order. Arrays are written as an int length followed
         * by their elements. Example: Integer 5 becomes the INTEGER tag followed by the four bytes
         * of 5.
         */
        private void writeObject(ObjectOutputStream stream) throws IOException {
            stream.defaultWriteObject();
            stream.writeInt(values.length);
            for (Object value : values) {
                // Both a raw null and NullValue.INSTANCE get NULL_VALUE, and both read back as
                // NullValue.INSTANCE.
                if (value == NullValue.INSTANCE || value == null) {
                    stream.writeByte(NULL_VALUE);
                    continue;
                }
                // These checks match the exact wrapper classes. Other Number types, such as
                // BigDecimal, fall through to the OBJECT tag.
                if (value instanceof Boolean) {
                    Boolean bool = (Boolean) value;
                    stream.writeByte(BOOLEAN);
                    stream.writeBoolean(bool);
                    continue;
                }
                if (value instanceof Byte) {
                    Byte number = (Byte) value;
                    stream.writeByte(BYTE);
                    stream.writeByte(number);
                    continue;
                }
                if (value instanceof Short) {
                    Short number = (Short) value;
                    stream.writeByte(SHORT);
                    stream.writeShort(number);
                    continue;
                }
                if (value instanceof Character) {
                    Character chr = (Character) value;
                    stream.writeByte(CHARACTER);
                    stream.writeChar(chr);
                    continue;
                }
                if (value instanceof Integer) {
                    Integer number = (Integer) value;
                    stream.writeByte(INTEGER);
                    stream.writeInt(number);
                    continue;
                }
                if (value instanceof Long) {
                    Long number = (Long) value;
                    stream.writeByte(LONG);
                    stream.writeLong(number);
                    continue;
                }
                if (value instanceof Float) {
                    Float number = (Float) value;
                    stream.writeByte(FLOAT);
                    stream.writeFloat(number);
                    continue;
                }
                if (value instanceof Double) {
                    Double number = (Double) value;
                    stream.writeByte(DOUBLE);
                    stream.writeDouble(number);
                    continue;
                }
                if (value instanceof int[]) {
                    int[] array = (int[]) value;
                    stream.writeByte(INT_ARRAY);
                    stream.writeInt(array.length);
                    for (int item : array) {
                        stream.writeInt(item);
                    }
                    continue;
                }
                if (value instanceof boolean[]) {
                    boolean[] array = (boolean[]) value;
                    stream.writeByte(BOOLEAN_ARRAY);
                    stream.writeInt(array.length);
                    for (boolean item : array) {
                        stream.writeBoolean(item);
                    }
                    continue;
                }
                if (value instanceof byte[]) {
                    byte[] array = (byte[]) value;
                    stream.writeByte(BYTE_ARRAY);
                    stream.writeInt(array.length);
                    // Byte arrays are written in one bulk write instead of element by element.
                    stream.write(array);
                    continue;
                }
                if (value instanceof short[]) {
                    short[] array = (short[]) value;
                    stream.writeByte(SHORT_ARRAY);
                    stream.writeInt(array.length);
                    for (short item : array) {
                        stream.writeShort(item);
                    }
                    continue;
                }
                if (value instanceof char[]) {
                    char[] array = (char[]) value;
                    stream.writeByte(CHAR_ARRAY);
                    stream.writeInt(array.length);
                    for (char item : array) {
                        stream.writeChar(item);
                    }
                    continue;
                }
                if (value instanceof long[]) {
                    long[] array = (long[]) value;
                    stream.writeByte(LONG_ARRAY);
                    stream.writeInt(array.length);
                    for (long item : array) {
                        stream.writeLong(item);
                    }
                    continue;
                }
                if (value instanceof float[]) {
                    float[] array = (float[]) value;
                    stream.writeByte(FLOAT_ARRAY);
                    stream.writeInt(array.length);
                    for (float item : array) {
                        stream.writeFloat(item);
                    }
                    continue;
                }
                if (value instanceof double[]) {
                    double[] array = (double[]) value;
                    stream.writeByte(DOUBLE_ARRAY);
                    stream.writeInt(array.length);
                    for (double item : array) {
                        stream.writeDouble(item);
                    }
                    continue;
                }

                // Strings, enums, EntityReference and the Saved* wrappers all go through standard
                // Java serialization.
                stream.writeByte(OBJECT);
                stream.writeObject(value);
            }
        }

        /**
         * Mirrors writeObject. A count outside 0 to 100000 is logged and reading stops with values
         * still null, which readResolve turns into an empty array.
         */
        private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
            stream.defaultReadObject();
            int count = stream.readInt();
            if (count < 0 || count > 100_000) {
                DebugLog.logMessage("Invalid reflective field count: " + count);
                return;
            }
            values = new Object[count];
            for (int i = 0; i < count; i++) {
                byte tag = stream.readByte();
                Object value;
                // An unknown tag is logged and reading stops. Slots already read keep their values
                // and the remaining slots stay null.
                switch (tag) {
                    case OBJECT:
                        value = stream.readObject();
                        break;
                    case NULL_VALUE:
                        value = NullValue.INSTANCE;
                        break;
                    case BOOLEAN:
                        value = stream.readBoolean();
                        break;
                    case BYTE:
                        value = stream.readByte();
                        break;
                    case SHORT:
                        value = stream.readShort();
                        break;
                    case CHARACTER:
                        value = stream.readChar();
                        break;
                    case INTEGER:
                        value = stream.readInt();
                        break;
                    case LONG:
                        value = stream.readLong();
                        break;
                    case FLOAT:
                        value = stream.readFloat();
                        break;
                    case DOUBLE:
                        value = stream.readDouble();
                        break;
                    case INT_ARRAY:
                        // Every array length passes through readArrayLength before allocation, so
                        // a bad length cannot request an oversized array.
                        int intLength = readArrayLength(stream);
                        int[] ints = new int[intLength];
                        for (int j = 0; j < intLength; j++) {
                            ints[j] = stream.readInt();
                        }
                        value = ints;
                        break;
                    case BOOLEAN_ARRAY:
                        int booleanLength = readArrayLength(stream);
                        boolean[] booleans = new boolean[booleanLength];
                        for (int j = 0; j < booleanLength; j++) {
                            booleans[j] = stream.readBoolean();
                        }
                        value = booleans;
                        break;
                    case BYTE_ARRAY:
                        byte[] bytes = new byte[readArrayLength(stream)];
                        stream.readFully(bytes);
                        value = bytes;
                        break;
                    case SHORT_ARRAY:
                        int shortLength = readArrayLength(stream);
                        short[] shorts = new short[shortLength];
                        for (int j = 0; j < shortLength; j++) {
                            shorts[j] = stream.readShort();
                        }
                        value = shorts;
                        break;
                    case CHAR_ARRAY:
                        int charLength = readArrayLength(stream);
                        char[] chars = new char[charLength];
                        for (int j = 0; j < charLength; j++) {
                            chars[j] = stream.readChar();
                        }
                        value = chars;
                        break;
                    case LONG_ARRAY:
                        int longLength = readArrayLength(stream);
                        long[] longs = new long[longLength];
                        for (int j = 0; j < longLength; j++) {
                            longs[j] = stream.readLong();
                        }
                        value = longs;
                        break;
                    case FLOAT_ARRAY:
                        int floatLength = readArrayLength(stream);
                        float[] floats = new float[floatLength];
                        for (int j = 0; j < floatLength; j++) {
                            floats[j] = stream.readFloat();
                        }
                        value = floats;
                        break;
                    case DOUBLE_ARRAY:
                        int doubleLength = readArrayLength(stream);
                        double[] doubles = new double[doubleLength];
                        for (int j = 0; j < doubleLength; j++) {
                            doubles[j] = stream.readDouble();
                        }
                        value = doubles;
                        break;
                    default:
                        DebugLog.logMessage("Unknown reflective value encoding");
                        return;
                }
                values[i] = value;
            }
        }

        /**
         * Accepts 0 through 10000000. Any other value is logged and treated as 0, so an empty
         * array is allocated.
         */
        public static int readArrayLength(ObjectInputStream stream) throws IOException {
            int length = stream.readInt();
            if (length < 0 || length > 10_000_000) {
                DebugLog.logMessage("Invalid reflective array length: " + length);
                return 0;
            }
            return length;
        }

        /**
         * Replaces the deserialized form with a ReflectiveGameState that takes its keys from the
         * shared schema and has fieldSchema preset, so getFieldValue can skip the FIELD_SCHEMAS
         * lookup. A missing schema gives empty keys.
         */
        private Object readResolve() {
            ReflectiveGameState state = new ReflectiveGameState();
            setFieldSchema(state, schema);
            setFieldKeys(state, schema == null ? new String[0] : schema.keys);
            setFieldValues(state, values == null ? new Object[0] : values);
            return state;
        }
    }

    /**
     * Streams a SerializedForm in place of this object, so default serialization never writes the
     * fields above. The schema comes from FIELD_SCHEMAS, so snapshots with equal keys point to one
     * schema object in the stream.
     */
    private Object writeReplace() {
        String[] keys = fieldKeys == null ? new String[0] : fieldKeys;
        FieldSchemaKey schemaKey = new FieldSchemaKey(keys);
        FieldSchema schema = FIELD_SCHEMAS.computeIfAbsent(schemaKey, missingKey -> new FieldSchema(keys));
        return new SerializedForm(schema, fieldValues);
    }

    /**
     * Static setters let readResolve fill a fresh instance's private fields. Each one stores the
     * given array itself, not a copy.
     */
    public static void setFieldKeys(ReflectiveGameState state, String[] fieldKeys) {
        state.fieldKeys = fieldKeys;
    }

    public static void setFieldSchema(ReflectiveGameState state, FieldSchema fieldSchema) {
        state.fieldSchema = fieldSchema;
    }

    public static void setFieldValues(ReflectiveGameState state, Object[] fieldValues) {
        state.fieldValues = fieldValues;
    }
    /**
     * Starts with empty arrays rather than null, so a state that captures nothing is still usable.
     */
    public ReflectiveGameState() {
        this.fieldKeys = new String[0];
        this.fieldValues = new Object[0];
    }

    /**
     * A null root gives an empty state. Each call uses fresh visiting and savedNodes maps, so
     * cycle tracking and node sharing are per capture. A field whose value is unsupported, or
     * whose read throws, is left out together with its key. Example: 10 planned fields with 2
     * unsupported give count 8, and both arrays are trimmed to 8.
     */
    public static ReflectiveGameState capture(Object root, Scope scope) {
        ReflectiveGameState state = new ReflectiveGameState();
        if (root == null) {
            return state;
        }
        IdentityHashMap visiting = new IdentityHashMap();
        IdentityHashMap savedNodes = new IdentityHashMap();
        Class rootClass = root.getClass();
        // Built once per scope and concrete root class, then reused for the life of the process.
        Field[] fields = CAPTURE_FIELD_PLANS.computeIfAbsent(scope.name() + ':' + rootClass.getName(),
                planKey -> collectCaptureFields(rootClass, scope));
        String[] keys = new String[fields.length];
        Object[] values = new Object[fields.length];
        int count = 0;
        for (Field field : fields) {
            try {
                Object value = captureValue(field.get(root), field.getType(), visiting, savedNodes, 0);
                if (value != UNSUPPORTED) {
                    // Keys have the form declaringClassName#fieldName
                    keys[count] = CANONICAL_FIELD_KEYS.computeIfAbsent(field,
                            keyedField -> keyedField.getDeclaringClass().getName() + "#" + keyedField.getName());
                    values[count] = value;
                    count++;
                }
            } catch (Throwable ignored) {
            }
        }
        // Copies only when something was skipped; otherwise the full arrays are kept.
        state.fieldKeys = count == keys.length ? keys : Arrays.copyOf(keys, count);
        state.fieldValues = count == values.length ? values : Arrays.copyOf(values, count);
        return state;
    }

    /**
     * Types whose values are stored as they are: primitives, any Number subclass, Boolean,
     * Character, String and enums.
     */
    public static boolean isDirectlySerializable(Class type) {
        return type.isPrimitive()
                || Number.class.isAssignableFrom(type)
                || type == Boolean.class
                || type == Character.class
                || type == String.class
                || type.isEnum();
    }

    /**
     * Walks upward from type through its superclasses, so subclass fields come first. In GAME_VIEW
     * scope the loop runs only when type is exactly GameView, and then covers that one class.
     * Other scopes keep going while the class name has the game's package prefix and stop at the
     * first class without it. Static and synthetic fields are skipped.
     */
    public static Field[] collectCaptureFields(Class type, Scope scope) {
        ArrayList collectedFields = new ArrayList();
        Class current = type;
        while (current != null && current != Object.class && (scope != Scope.GAME_VIEW
                ? current.getName().startsWith("com.brinovik.brinovik")
                : current == GameView.class)) {
            Field[] currentFields = current.getDeclaredFields();
            for (Field field : currentFields) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || field.isSynthetic()) {
                    continue;
                }
                String fieldName = field.getName();
                String loweredFieldName = fieldName.toLowerCase(Locale.ROOT);
                Class fieldType = field.getType();
                String fieldTypeName = fieldType.getName();

                // The flag is set only when a field passes every test below, and only flagged
                // fields are collected. Fields typed as platform, threading, rendering or audio
                // helpers, or named like caches, locks, handlers, listeners and similar, are left
                // out.
                boolean blacklisted = false;
                if (!fieldTypeName.startsWith("android.")
                        && !fieldTypeName.startsWith("androidx.")
                        && !fieldTypeName.startsWith("java.lang.Thread")
                        && !fieldTypeName.startsWith("java.util.concurrent.")
                        && !fieldTypeName.equals("java.lang.ref.WeakReference")
                        && !fieldTypeName.endsWith("GameAudioHandler")
                        && !fieldTypeName.endsWith("GameDrawer")
                        && !fieldTypeName.endsWith("DialogProvider")
                        && !fieldTypeName.endsWith("BitmapLoader")
                        && !fieldTypeName.endsWith("BitmapSplitter")
                        && !fieldTypeName.endsWith("AStar")
                        && !fieldTypeName.endsWith("GameGLRenderer")
                        && !fieldTypeName.endsWith("GameTileGLSurfaceView")
                        && !fieldTypeName.endsWith("ScaleGestureDetector")
                        && !fieldTypeName.endsWith("GameViewMapEditor")
                        && !loweredFieldName.contains("bitmap")
                        && !loweredFieldName.startsWith("render")
                        && !loweredFieldName.startsWith("gl")
                        && !loweredFieldName.contains("cache")
                        && !loweredFieldName.contains("scratch")
                        && !loweredFieldName.contains("snapshot")
                        && !fieldName.equals("associatedParticles")
                        && !loweredFieldName.contains("paint")
                        && !loweredFieldName.contains("texturehint")
                        && !loweredFieldName.contains("identityhash")
                        && !loweredFieldName.equals("context")
                        && !loweredFieldName.equals("res")
                        && !loweredFieldName.equals("assetmanager")
                        && !loweredFieldName.contains("handler")
                        && !loweredFieldName.contains("thread")
                        && !loweredFieldName.contains("listener")
                        && !loweredFieldName.contains("lock")
                        && !loweredFieldName.contains("executor")
                        && !loweredFieldName.contains("database")
                        && !loweredFieldName.equals("healthbarmembershipowner")
                        && (field.getDeclaringClass() != LivingBeing.class
                        || (!fieldName.equals("rangeCircles")
                        && !fieldName.equals("wanderingCircle")))
                        && (scope != Scope.GAME_VIEW
                        || (!GAME_VIEW_EXCLUDED_FIELDS.contains(fieldName)
                        && (!Modifier.isFinal(modifiers)
                        || Collection.class.isAssignableFrom(fieldType)
                        || Map.class.isAssignableFrom(fieldType)
                        || Set.class.isAssignableFrom(fieldType))))) {
                    // In GAME_VIEW scope, passing also requires that the name is absent from
                    // GAME_VIEW_EXCLUDED_FIELDS and that the field is non-final unless it is a
                    // Collection or Map, which restoreFields refills in place.
                    blacklisted = true;
                }
                if (!blacklisted) {
                    continue;
                }
                // If setAccessible throws, only that field is dropped from the plan; the rest of
                // the capture goes on.
                try {
                    field.setAccessible(true);
                    collectedFields.add(field);
                } catch (Throwable ignored) {
                }
            }
            current = current.getSuperclass();
        }
        return (Field[]) collectedFields.toArray(new Field[0]);
    }

    /**
     * Returns the stored form of a value, or UNSUPPORTED. The checks run in order: null, depth,
     * plain values, primitive arrays, game types, then generic containers. Only containers are
     * entered in visiting. An UNSUPPORTED element makes its whole enclosing container UNSUPPORTED.
     */
    public static Object captureValue(Object value, Class declaredType, IdentityHashMap visiting, IdentityHashMap savedNodes, int depth) {
        // A null becomes NullValue only for declared types this class can restore. Any other
        // declared type, including the Object.class passed for null list elements and null map
        // entries, gives UNSUPPORTED, so a List that contains a null is dropped entirely.
        if (value == null) {
            if (isDirectlySerializable(declaredType)
                    || declaredType.isArray()
                    || Collection.class.isAssignableFrom(declaredType)
                    || Map.class.isAssignableFrom(declaredType)
                    || declaredType == Node.class
                    || declaredType == FastRand.class
                    || declaredType == Healthbar.class
                    || declaredType == IntHashSet.class
                    || declaredType == LivingBeing.class
                    || declaredType == Building.class) {
                return NullValue.INSTANCE;
            }
            return UNSUPPORTED;
        }
        // depth counts container levels. A value nested deeper than 32 is dropped along with every
        // container around it.
        if (depth > MAX_CONTAINER_DEPTH) {
            return UNSUPPORTED;
        }
        if (isDirectlySerializable(value.getClass())) {
            return value;
        }
        // Copied so that later writes to the live array do not change the snapshot.
        if (value.getClass().isArray() && value.getClass().getComponentType().isPrimitive()) {
            return copyPrimitiveArray(value);
        }
        if (value instanceof FastRand) {
            return new SavedFastRand(((FastRand) value).getState());
        }
        // Exact class match, so subclasses of Healthbar or IntHashSet fall through to the checks
        // below.
        if (value.getClass() == Healthbar.class || value.getClass() == IntHashSet.class) {
            return new SavedEmbedded(capture(value, Scope.SMALL_OBJECT));
        }
        // Entities are stored by index and not captured recursively, so a reference to an entity
        // never pulls the whole object into the snapshot.
        if (value instanceof LivingBeing) {
            return new EntityReference(((LivingBeing) value).placeInArray, true);
        }
        if (value instanceof Building) {
            return new EntityReference(((Building) value).placeInArray, false);
        }
        // Nodes rely on savedNodes for sharing and are never added to visiting.
        if (value instanceof Node) {
            return SavedNode.captureNode((Node) value, depth, savedNodes);
        }

        // A container already on the current path is a cycle
        if (visiting.put(value, Boolean.TRUE) != null) {
            return UNSUPPORTED;
        }
        // The mark is removed in finally, so only containers on the current path count as cycles.
        // The same container reached along two different paths is captured twice.
        try {
            Class valueType = value.getClass();
            if (valueType.isArray()) {
                int length = Array.getLength(value);
                ArrayList values = new ArrayList(length);
                Class componentType = valueType.getComponentType();
                for (int i = 0; i < length; i++) {
                    // Elements use the array's component type, so null slots in a String[] become
                    // NullValue rather than UNSUPPORTED.
                    Object captured = captureValue(Array.get(value, i), componentType, visiting, savedNodes, depth + 1);
                    if (captured == UNSUPPORTED) {
                        return UNSUPPORTED;
                    }
                    values.add(captured);
                }
                return new SavedArray(componentType.getName(), values);
            }
            if (value instanceof List) {
                List list = (List) value;
                ArrayList values = new ArrayList(list.size());
                for (Object element : list) {
                    // List and Set elements use their own runtime class as the declared type.
                    Object captured = captureValue(element, element == null ? Object.class : element.getClass(), visiting, savedNodes, depth + 1);
                    if (captured == UNSUPPORTED) {
                        return UNSUPPORTED;
                    }
                    values.add(captured);
                }
                return new SavedCollection((byte) 1, values);
            }
            if (value instanceof Set) {
                Set set = (Set) value;
                ArrayList values = new ArrayList(set.size());
                for (Object element : set) {
                    Object captured = captureValue(element, element == null ? Object.class : element.getClass(), visiting, savedNodes, depth + 1);
                    if (captured == UNSUPPORTED) {
                        return UNSUPPORTED;
                    }
                    values.add(captured);
                }
                return new SavedCollection((byte) 2, values);
            }
            if (value instanceof Map) {
                Map map = (Map) value;
                ArrayList keys = new ArrayList(map.size());
                ArrayList values = new ArrayList(map.size());
                // Each entry is captured key first, then value, in the map's iteration order, into
                // two aligned lists.
                for (Iterator i = map.entrySet().iterator(); i.hasNext(); ) {
                    Entry entry = (Entry) i.next();
                    Object capturedKey = captureValue(entry.getKey(), entry.getKey() == null ? Object.class : entry.getKey().getClass(), visiting, savedNodes, depth + 1);
                    Object capturedValue = captureValue(entry.getValue(), entry.getValue() == null ? Object.class : entry.getValue().getClass(), visiting, savedNodes, depth + 1);
                    if (capturedKey == UNSUPPORTED || capturedValue == UNSUPPORTED) {
                        return UNSUPPORTED;
                    }
                    keys.add(capturedKey);
                    values.add(capturedValue);
                }
                return new SavedMap(keys, values);
            }

            // Objects of any other type are not captured, and capture drops the field.
            return UNSUPPORTED;
        } finally {
            visiting.remove(value);
        }
    }

    /**
     * Writes each captured value back into the matching field of root. Keys that do not resolve on
     * root's class are skipped, and per-field failures are swallowed, so one bad field never stops
     * the rest. A SavedEmbedded is restored recursively with the same references.
     */
    public final void restoreFields(Object root, RestoreReferences references) {
        if (root == null || fieldKeys == null || fieldValues == null) {
            return;
        }
        int count = Math.min(fieldKeys.length, fieldValues.length);
        for (int i = 0; i < count; i++) {
            String key = fieldKeys[i];
            Object value = fieldValues[i];
            Class rootClass = root.getClass();
            // The plan is kept per concrete class, since the same key can resolve differently, or
            // not at all, on another class.
            ConcurrentHashMap rootPlan = RESTORE_FIELD_PLANS.computeIfAbsent(rootClass, type -> new ConcurrentHashMap<>());
            Object resolvedField = rootPlan.get(key);
            Field field = resolvedField == null ? null : (resolvedField == MISSING_FIELD ? null : (Field) resolvedField);
            if (resolvedField == null) {
                Field resolved = null;
                // Splits at the last '#': the part before it must match a class on root's
                // superclass chain, and the first class with that name is searched for the field.
                // A key with no '#', or whose class is not on the chain, caches MISSING_FIELD.
                int separatorIndex = key.lastIndexOf('#');
                if (separatorIndex >= 0) {
                    String declaringClassName = key.substring(0, separatorIndex);
                    String fieldName = key.substring(separatorIndex + 1);
                    Class current = rootClass;
                    while (current != null && current != Object.class) {
                        if (current.getName().equals(declaringClassName)) {
                            try {
                                resolved = current.getDeclaredField(fieldName);
                                resolved.setAccessible(true);
                            } catch (Throwable ignored) {
                                resolved = null;
                            }
                            break;
                        }
                        current = current.getSuperclass();
                    }
                }
                // putIfAbsent settles races: if another thread cached a result first, that result
                // is used instead.
                resolvedField = rootPlan.putIfAbsent(key, resolved == null ? MISSING_FIELD : resolved);
                if (resolvedField != null) {
                    field = resolvedField == MISSING_FIELD ? null : (Field) resolvedField;
                } else {
                    field = resolved;
                }
            }
            if (field != null && !Modifier.isStatic(field.getModifiers())) {
                try {
                    Object current = field.get(root);
                    // Generator state and embedded snapshots are applied to the object already in
                    // the field, so that object keeps its identity.
                    if (value instanceof SavedFastRand && current instanceof FastRand) {
                        ((FastRand) current).setState(((SavedFastRand) value).state);
                        continue;
                    }
                    // If the field holds null, the SavedEmbedded falls through to restoreValue,
                    // which returns UNSUPPORTED, and the field stays null.
                    if (value instanceof SavedEmbedded && current != null) {
                        ((SavedEmbedded) value).state.restoreFields(current, references);
                        continue;
                    }
                    // Containers come back as ArrayList, HashSet or HashMap. Setting one into a
                    // field of a narrower type throws, the catch swallows it, and the field keeps
                    // its old value.
                    Object restored = restoreValue(value, field.getType(), references);
                    if (restored == UNSUPPORTED) {
                        continue;
                    }
                    // Final containers and arrays are refilled in place
                    if (Modifier.isFinal(field.getModifiers())) {
                        if (current instanceof Collection && restored instanceof Collection) {
                            Collection targetCollection = (Collection) current;
                            targetCollection.clear();
                            targetCollection.addAll((Collection) restored);
                            continue;
                        }
                        if (current instanceof Map && restored instanceof Map) {
                            Map targetMap = (Map) current;
                            targetMap.clear();
                            targetMap.putAll((Map) restored);
                            continue;
                        }
                        // Copies over the shorter of the two lengths. A live array of 8 with 10
                        // saved values takes the first 8; with 5 saved values, its last 3 elements
                        // keep their old contents.
                        if (current != null && restored != null && current.getClass().isArray() && restored.getClass().isArray()) {
                            System.arraycopy(restored, 0, current, 0, Math.min(Array.getLength(current), Array.getLength(restored)));
                        } else {
                            field.set(root, restored);
                        }
                        continue;
                    }
                    field.set(root, restored);
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /** A new array of the same primitive type and length holding array's values. */
    private static Object copyPrimitiveArray(Object array) {
        // Array.newInstance with the component type keeps the exact primitive array class, so an
        // int[] stays an int[].
        int length = Array.getLength(array);
        Object copy = Array.newInstance(array.getClass().getComponentType(), length);
        System.arraycopy(array, 0, copy, 0, length);
        return copy;
    }

    /**
     * Inverse of captureValue: NullValue becomes null, entity references go through references,
     * nodes are rebuilt, and containers are rebuilt recursively. Embedded snapshots and generators
     * give UNSUPPORTED, as does any container holding an element that cannot be restored.
     * declaredType matters only for arrays; container elements are restored with Object.class.
     */
    public static Object restoreValue(Object value, Class declaredType, RestoreReferences references) {
        if (value == NullValue.INSTANCE) {
            return null;
        }
        if (value instanceof EntityReference) {
            EntityReference reference = (EntityReference) value;
            // references must not be null here. The lookup itself may return null, which
            // EMPTY_REFERENCES always does.
            return reference.livingBeing ? references.getLivingBeing(reference.index)
                    : references.getBuilding(reference.index);
        }
        if (value instanceof SavedNode) {
            return ((SavedNode) value).restoreNode();
        }
        // Embedded objects and generators are applied only to an existing instance in a field.
        if (value instanceof SavedEmbedded || value instanceof SavedFastRand) {
            return UNSUPPORTED;
        }
        if (value instanceof SavedArray) {
            SavedArray saved = (SavedArray) value;
            // The target's component type is used when declaredType is an array. The saved name is
            // used otherwise, as for arrays nested inside containers, and an unloadable name gives
            // UNSUPPORTED.
            Class componentType = declaredType.isArray() ? declaredType.getComponentType() : primitiveOrClass(saved.componentTypeName);
            if (componentType == null) {
                return UNSUPPORTED;
            }
            // Example: a saved array of 3 Strings restored into a String[] field gives a new
            // String[3], filled in order.
            Object array = Array.newInstance(componentType, saved.values.size());
            for (int i = 0; i < saved.values.size(); i++) {
                Object restored = restoreValue(saved.values.get(i), componentType, references);
                if (restored == UNSUPPORTED) {
                    return UNSUPPORTED;
                }
                Array.set(array, i, restored);
            }
            return array;
        }
        if (value instanceof SavedCollection) {
            SavedCollection saved = (SavedCollection) value;
            // Kind 2 becomes a HashSet, so the element order and any sorted or linked set class
            // are lost.
            Collection collection = saved.kind == 2 ? new HashSet() : new ArrayList();
            for (Iterator i = saved.values.iterator(); i.hasNext(); ) {
                Object element = i.next();
                Object restored = restoreValue(element, Object.class, references);
                if (restored == UNSUPPORTED) {
                    return UNSUPPORTED;
                }
                collection.add(restored);
            }
            return collection;
        }
        if (value instanceof SavedMap) {
            SavedMap saved = (SavedMap) value;
            // If two saved keys restore to equal objects, HashMap.put keeps the later value.
            HashMap map = new HashMap();
            for (int i = 0; i < saved.keys.size(); i++) {
                Object restoredKey = restoreValue(saved.keys.get(i), Object.class, references);
                Object restoredValue = restoreValue(saved.values.get(i), Object.class, references);
                if (restoredKey == UNSUPPORTED || restoredValue == UNSUPPORTED) {
                    return UNSUPPORTED;
                }
                map.put(restoredKey, restoredValue);
            }
            return map;
        }
        // Primitive arrays come back as fresh copies, so later writes do not alter the stored
        // data.
        if (value != null && value.getClass().isArray() && value.getClass().getComponentType().isPrimitive()) {
            return copyPrimitiveArray(value);
        }
        // Boxed primitives, strings and enums come back exactly as stored.
        return value;
    }

    /**
     * Looks up a captured value by bare field name, ignoring the declaring class. It returns the
     * stored form, not a restored value: NullValue for a captured null, Saved* wrappers for
     * containers, and null when the name was never captured.
     */
    public final Object getFieldValue(String fieldName) {
        if (fieldKeys == null || fieldValues == null) {
            return null;
        }
        // On first use, takes the shared schema from FIELD_SCHEMAS if readResolve did not preset
        // one, and caches it on this instance.
        FieldSchema schema = fieldSchema;
        if (schema == null) {
            String[] keys = fieldKeys == null ? new String[0] : fieldKeys;
            schema = FIELD_SCHEMAS.computeIfAbsent(new FieldSchemaKey(keys), missingKey -> new FieldSchema(keys));
            fieldSchema = schema;
        }
        Integer index = schema.getSimpleNameIndexes().get(fieldName);
        // Guards against an index past the end of fieldValues, which can happen because the
        // setters accept keys and values of different lengths.
        if (index == null || index < 0 || index >= fieldValues.length) {
            return null;
        }
        return fieldValues[index];
    }

    /**
     * A captured null is stored as NullValue, not as a Boolean, so it returns fallback.
     */
    public final boolean getBoolean(String fieldName, boolean fallback) {
        Object value = getFieldValue(fieldName);
        return value instanceof Boolean ? (Boolean) value : fallback;
    }

    /**
     * Any Number is narrowed through intValue, so a stored Float 3.7f reads as 3.
     */
    public final int getInt(String fieldName, int fallback) {
        Object value = getFieldValue(fieldName);
        return value instanceof Number ? ((Number) value).intValue() : fallback;
    }

    /**
     * Converts through floatValue, so a stored Integer 7 reads as 7.0f.
     */
    public final float getFloat(String fieldName, float fallback) {
        Object value = getFieldValue(fieldName);
        return value instanceof Number ? ((Number) value).floatValue() : fallback;
    }

    public final String getString(String fieldName, String fallback) {
        Object value = getFieldValue(fieldName);
        return value instanceof String ? (String) value : fallback;
    }

    /**
     * isInstance checks the runtime type, so an enum constant of a different enum type returns
     * fallback.
     */
    public final Enum getEnum(String fieldName, Class enumType, Enum fallback) {
        Object value = getFieldValue(fieldName);
        return enumType.isInstance(value) ? (Enum) enumType.cast(value) : fallback;
    }

    /**
     * Runs the stored value through restoreValue, so the caller gets a fresh int[] copy. A missing
     * field and a captured null both restore to null and return fallback.
     */
    public final int[] getCircle(int[] fallback) {
        Object circle = restoreValue(getFieldValue("circle"), int[].class, EMPTY_REFERENCES);
        return circle instanceof int[] ? (int[]) circle : fallback;
    }

    /**
     * Maps primitive type names, as Class.getName gives them, back to their classes, since
     * Class.forName cannot load those names. Other names load through Class.forName, and any
     * failure gives null.
     */
    private static Class primitiveOrClass(String className) {
        switch (className) {
            case "boolean":
                return boolean.class;
            case "byte":
                return byte.class;
            case "short":
                return short.class;
            case "char":
                return char.class;
            case "int":
                return int.class;
            case "long":
                return long.class;
            case "float":
                return float.class;
            case "double":
                return double.class;
            default:
                try {
                    return Class.forName(className);
                } catch (Throwable ignored) {
                    return null;
                }
        }
    }
}
