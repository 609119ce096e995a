/*
 * Lazily created shared image loader. init stores the context and builds the single instance, and
 * both with() overloads hand out builders from that one instance.
 */
package test;

import android.app.Activity;
import android.content.Context;

import xh.basic.internet.img.UtilLoadImage;

public class TestLoadImage extends UtilLoadImage{
    public static TestLoadImage instance;
    public static Context initContext;


    public TestLoadImage(Context ctx) {
        super(ctx);
    }

    public static TestLoadImage getInstance() {
        if(instance==null){
            // Created on first use with whatever initContext holds; a call before init builds the
            // instance with a null context, and it is never rebuilt.
            instance=new TestLoadImage(initContext);
        }
        return instance;
    }
    public static TestLoadImage init(Context context){
        initContext =context;
        // The instance already exists if getInstance ran earlier, so a later init only replaces
        // the stored context.
        return getInstance();
    }
    /**
     * An Activity and a plain Context reach different getBuilder overloads of the base loader.
     */
    public static Builder with(Activity act){
        return getInstance().getBuilder(act);
    }
    public static Builder with(Context ctx){
        return getInstance().getBuilder(ctx);
    }

}
