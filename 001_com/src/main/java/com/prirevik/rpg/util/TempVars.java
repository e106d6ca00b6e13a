package com.prirevik.rpg.util;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.n;
import com.badlogic.gdx.math.p;
import com.badlogic.gdx.math.q;
import com.badlogic.gdx.utils.ac;
import com.badlogic.gdx.utils.j;
import com.badlogic.gdx.utils.x;
import com.badlogic.gdx.utils.z;
import com.prirevik.rpg.g2d.IsoPosition;

/**
 * Shared pools of scratch objects. Every object obtained here must be handed back through the
 * matching free overload exactly once, and must not be touched after it is freed, because the pool
 * may give it to another caller.
 */
public class TempVars {

    private static ac<com.badlogic.gdx.math.a.a_2> poolBbx = new ac<com.badlogic.gdx.math.a.a_2>() {
        @Override
        protected com.badlogic.gdx.math.a.a_2 newObject() {
            return new com.badlogic.gdx.math.a.a_2();
        }
    };
    private static ac<p> poolVec2 = new ac<p>() {
        @Override
        protected p newObject() {
            return new p();
        }
    };
    private static ac<q> poolVec3 = new ac<q>() {
        @Override
        protected q newObject() {
            return new q();
        }
    };
    private static ac<IsoPosition> poolIsoPos = new ac<IsoPosition>() {
        @Override
        protected IsoPosition newObject() {
            return new IsoPosition();
        }
    };
    private static ac<n> poolRect = new ac<n>() {
        @Override
        protected n newObject() {
            return new n();
        }
    };
    private static ac<Matrix4> poolMat4 = new ac<Matrix4>() {
        @Override
        protected Matrix4 newObject() {
            return new Matrix4();
        }
    };
    private static ac<j> poolFloatArray = new ac<j>() {
        @Override
        protected j newObject() {
            return new j();
        }
    };
    private static ac<com.badlogic.gdx.utils.n> poolIntArray = new ac<com.badlogic.gdx.utils.n>() {
        @Override
        protected com.badlogic.gdx.utils.n newObject() {
            return new com.badlogic.gdx.utils.n();
        }
    };
    private static ac<com.badlogic.gdx.utils.a_2<?>> poolArray = new ac<com.badlogic.gdx.utils.a_2<?>>() {
        @Override
        protected com.badlogic.gdx.utils.a_2<?> newObject() {
            return new com.badlogic.gdx.utils.a_2<>();
        }
    };
    private static ac<x<?>> objectFloatMap = new ac<x<?>>() {
        @Override
        protected x<?> newObject() {
            return new x<>();
        }
    };
    private static ac<z<?, ?>> objectMap = new ac<z<?, ?>>() {
        @Override
        protected z<?, ?> newObject() {
            return new z<>();
        }
    };

    /**
     * The returned object may still hold values from an earlier caller; set every field you read
     * before using it.
     */
    public static p obtainVec2() {
        return poolVec2.obtain();
    }

    public static q obtainVec3() {
        return poolVec3.obtain();
    }

    public static IsoPosition obtainIsoPos() {
        return poolIsoPos.obtain();
    }

    public static com.badlogic.gdx.math.a.a_2 obtainBbx() {
        return poolBbx.obtain();
    }

    public static n obtainRect() {
        return poolRect.obtain();
    }

    public static Matrix4 obtainMat4() {
        return poolMat4.obtain();
    }

    public static j obtainFloatArray() {
        return poolFloatArray.obtain();
    }

    public static com.badlogic.gdx.utils.n obtainIntArray() {
        return poolIntArray.obtain();
    }

    /**
     * The pool holds untyped arrays, so the cast is unchecked; the caller picks T and must not
     * keep references of another element type in it.
     */
    @SuppressWarnings("unchecked")
    public static <T> com.badlogic.gdx.utils.a_2<T> obtainArray() {
        return (com.badlogic.gdx.utils.a_2<T>) poolArray.obtain();
    }

    @SuppressWarnings("unchecked")
    public static <K> x<K> obtainObjectFloatMap() {
        return (x<K>)objectFloatMap.obtain();
    }

    @SuppressWarnings("unchecked")
    public static <K, V> z<K, V> obtainObjectMap() {
        return (z<K, V>)objectMap.obtain();
    }

    /**
     * The object is put back in the pool before it is zeroed, so a caller still holding it after
     * free sees its values reset.
     */
    public static void free(p vec2) {
        poolVec2.free(vec2);
        vec2.b(0.0F, 0.0F);
    }

    public static void free(q vec3) {
        poolVec3.free(vec3);
        vec3.a(0.0F, 0.0F, 0.0F);
    }

    public static void free(IsoPosition pos) {
        poolIsoPos.free(pos);
        pos.set(0.0F, 0.0F, 0.0F);
    }

    public static void free(com.badlogic.gdx.math.a.a_2 bbx) {
        poolBbx.free(bbx);
        bbx.e();
    }

    public static void free(n rect) {
        poolRect.free(rect);
        rect.a(0.0F, 0.0F, 0.0F, 0.0F);
    }

    public static void free(Matrix4 mat4) {
        poolMat4.free(mat4);
        mat4.a();
    }

    /**
     * Setting the size to zero lets the backing storage be reused without reallocation. This is
     * done before free, unlike the math types above.
     */
    public static void free(j floatArray) {
        floatArray.b = 0;
        poolFloatArray.free(floatArray);
    }

    public static void free(com.badlogic.gdx.utils.n intArray) {
        intArray.b = 0;
        poolIntArray.free(intArray);
    }

    /**
     * Clearing before pooling means a later obtainArray starts empty and does not keep the
     * previous contents reachable.
     */
    public static void free(com.badlogic.gdx.utils.a_2<?> array) {
        array.clear();
        poolArray.free(array);
    }

    public static void free(x<?> map) {
        map.a();
        objectFloatMap.free(map);
    }

    public static void free(z<?, ?> map) {
        map.a();
        objectMap.free(map);
    }
}
