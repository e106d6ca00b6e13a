/*
 * Hands out reusable scratch math objects and collections from one static libGDX Pool per type, so
 * hot code can borrow temporaries instead of allocating new ones. A caller takes an instance with
 * an obtain method and must pass that same instance back to the matching free overload when done.
 * Each free overload resets the contents, so the next obtain returns a blank object. All pools are
 * static and shared by every caller, and nothing here synchronizes access to them.
 */
package com.prirevik.rpg.util;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.rpg.g2d.IsoPosition;

public class TempVars {

    /**
     * newObject runs only when the pool has no freed instance to hand out, so instances are
     * created lazily and then recycled.
     */
    private static Pool<com.badlogic.gdx.math.collision.BoundingBox> poolBbx = new Pool<com.badlogic.gdx.math.collision.BoundingBox>() {
        @Override
        protected com.badlogic.gdx.math.collision.BoundingBox newObject() {
            return new com.badlogic.gdx.math.collision.BoundingBox();
        }
    };
    private static Pool<Vector2> poolVec2 = new Pool<Vector2>() {
        @Override
        protected Vector2 newObject() {
            return new Vector2();
        }
    };
    private static Pool<Vector3> poolVec3 = new Pool<Vector3>() {
        @Override
        protected Vector3 newObject() {
            return new Vector3();
        }
    };
    private static Pool<IsoPosition> poolIsoPos = new Pool<IsoPosition>() {
        @Override
        protected IsoPosition newObject() {
            return new IsoPosition();
        }
    };
    private static Pool<Rectangle> poolRect = new Pool<Rectangle>() {
        @Override
        protected Rectangle newObject() {
            return new Rectangle();
        }
    };
    private static Pool<Matrix4> poolMat4 = new Pool<Matrix4>() {
        @Override
        protected Matrix4 newObject() {
            return new Matrix4();
        }
    };
    private static Pool<FloatArray> poolFloatArray = new Pool<FloatArray>() {
        @Override
        protected FloatArray newObject() {
            return new FloatArray();
        }
    };
    private static Pool<com.badlogic.gdx.utils.IntArray> poolIntArray = new Pool<com.badlogic.gdx.utils.IntArray>() {
        @Override
        protected com.badlogic.gdx.utils.IntArray newObject() {
            return new com.badlogic.gdx.utils.IntArray();
        }
    };
    /**
     * One pool serves Array of every element type. The wildcard lets one set of instances be
     * reused, and obtainArray restores the type with an unchecked cast.
     */
    private static Pool<com.badlogic.gdx.utils.Array<?>> poolArray = new Pool<com.badlogic.gdx.utils.Array<?>>() {
        @Override
        protected com.badlogic.gdx.utils.Array<?> newObject() {
            return new com.badlogic.gdx.utils.Array<>();
        }
    };
    private static Pool<ObjectFloatMap<?>> objectFloatMap = new Pool<ObjectFloatMap<?>>() {
        @Override
        protected ObjectFloatMap<?> newObject() {
            return new ObjectFloatMap<>();
        }
    };
    private static Pool<ObjectMap<?, ?>> objectMap = new Pool<ObjectMap<?, ?>>() {
        @Override
        protected ObjectMap<?, ?> newObject() {
            return new ObjectMap<>();
        }
    };

    public static Vector2 obtainVec2() {
        return poolVec2.obtain();
    }

    public static Vector3 obtainVec3() {
        return poolVec3.obtain();
    }

    public static IsoPosition obtainIsoPos() {
        return poolIsoPos.obtain();
    }

    public static com.badlogic.gdx.math.collision.BoundingBox obtainBbx() {
        return poolBbx.obtain();
    }

    public static Rectangle obtainRect() {
        return poolRect.obtain();
    }

    public static Matrix4 obtainMat4() {
        return poolMat4.obtain();
    }

    public static FloatArray obtainFloatArray() {
        return poolFloatArray.obtain();
    }

    public static com.badlogic.gdx.utils.IntArray obtainIntArray() {
        return poolIntArray.obtain();
    }

    /**
     * The cast holds up because free clears each Array before it goes back, so no element from an
     * earlier use survives under a new type parameter.
     */
    @SuppressWarnings("unchecked")
    public static <T> com.badlogic.gdx.utils.Array<T> obtainArray() {
        return (com.badlogic.gdx.utils.Array<T>) poolArray.obtain();
    }

    @SuppressWarnings("unchecked")
    public static <K> ObjectFloatMap<K> obtainObjectFloatMap() {
        return (ObjectFloatMap<K>)objectFloatMap.obtain();
    }

    @SuppressWarnings("unchecked")
    public static <K, V> ObjectMap<K, V> obtainObjectMap() {
        return (ObjectMap<K, V>)objectMap.obtain();
    }

    /**
     * The object goes to the pool first and is zeroed afterwards. Both steps act on the same
     * reference, so the pooled instance is still reset before any later obtain returns it. The
     * caller must not use it after this call.
     */
    public static void free(Vector2 vec2) {
        poolVec2.free(vec2);
        vec2.set(0.0F, 0.0F);
    }

    public static void free(Vector3 vec3) {
        poolVec3.free(vec3);
        vec3.set(0.0F, 0.0F, 0.0F);
    }

    public static void free(IsoPosition pos) {
        poolIsoPos.free(pos);
        pos.set(0.0F, 0.0F, 0.0F);
    }

    /**
     * inf puts the box in an empty state whose minimum lies above its maximum, so a later ext
     * grows it from the first point added rather than from the origin.
     */
    public static void free(com.badlogic.gdx.math.collision.BoundingBox bbx) {
        poolBbx.free(bbx);
        bbx.inf();
    }

    public static void free(Rectangle rect) {
        poolRect.free(rect);
        rect.set(0.0F, 0.0F, 0.0F, 0.0F);
    }

    public static void free(Matrix4 mat4) {
        poolMat4.free(mat4);
        mat4.idt();
    }

    /**
     * Setting size to zero drops the logical contents but keeps the backing buffer, so a reused
     * array keeps its grown capacity; old values stay in the buffer beyond size.
     */
    public static void free(FloatArray floatArray) {
        floatArray.size = 0;
        poolFloatArray.free(floatArray);
    }

    public static void free(com.badlogic.gdx.utils.IntArray intArray) {
        intArray.size = 0;
        poolIntArray.free(intArray);
    }

    public static void free(com.badlogic.gdx.utils.Array<?> array) {
        array.clear();
        poolArray.free(array);
    }

    /**
     * Maps are cleared before pooling so that the next borrower starts with no entries, even if it
     * uses a different key type through the unchecked cast.
     */
    public static void free(ObjectFloatMap<?> map) {
        map.clear();
        objectFloatMap.free(map);
    }

    public static void free(ObjectMap<?, ?> map) {
        map.clear();
        objectMap.free(map);
    }
}
