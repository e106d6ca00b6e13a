/*
 * Copies a jar bundled in the app's assets into an app-private directory and builds a
 * DexClassLoader over it, so classes in that jar can be looked up by name through loadClass. The
 * constructor runs init, which does the copy and the loader setup. A failed copy is logged and
 * reported through ACRA, and the loader is still built afterwards.
 */
package com.prirevik.dragonsoul.android;

import android.content.Context;
import android.util.Log;

import dalvik.system.DexClassLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.acra.ACRA;

public class SecondaryDexUtil {
    
    /**
     * Set only by init, with the app's own class loader as parent; loadClass delegates to it.
     */
    private ClassLoader classLoader;
    
    private static final String SECONDARY_DEX_NAME = "secondary_dex.jar";
    
    public SecondaryDexUtil(Context context) {
        init(context);
    }
    
    public void init(Context context) {
        
        // Copy secondary dex to a location that can be loaded
        File dexFileToLoad = new File(context.getDir("dex", Context.MODE_PRIVATE), SECONDARY_DEX_NAME);
        
        try {
            BufferedInputStream bis = new BufferedInputStream(context.getAssets().open(SECONDARY_DEX_NAME));
            OutputStream dexWriter = new BufferedOutputStream(new FileOutputStream(dexFileToLoad));
            byte[] buf = new byte[8192];
            int len;
            // read returns -1 at end of stream, which ends the loop; the output stream does not
            // append, so each init run overwrites the earlier copy.
            while ((len = bis.read(buf, 0, buf.length)) > 0) {
                dexWriter.write(buf, 0, len);
            }
            dexWriter.close();
            bis.close();
        } catch (Exception e) {
            Log.e("error", "error", e);
            ACRA.getErrorReporter().handleSilentException(e);
        }
        
        
        // A separate private directory, passed to the loader as its optimized-output directory.
        File dexFileOutLocation = context.getDir("outdex", Context.MODE_PRIVATE);
        
        classLoader = new DexClassLoader(dexFileToLoad.getAbsolutePath(), dexFileOutLocation.getAbsolutePath(), null, context.getClassLoader());
    }
    
    public Class<?> loadClass(String className) throws ClassNotFoundException {
        return classLoader.loadClass(className);
    }

}
