/*
 * Gathers static precondition checks and shadow-drawable helpers alongside a JSON reader and a
 * default-value supplier. The check methods throw the standard unchecked exceptions when a
 * condition fails and otherwise return their input, so they can be used inline. The two elevation
 * helpers act only on a ShadowDrawable and write one field of its drawableState. They call
 * updateShadow only when that field really changes, so repeated calls with the same value cause no
 * shadow rebuild.
 */
package app.compat;

import android.graphics.drawable.Drawable;
import android.util.JsonReader;
import android.view.View;
import android.view.ViewParent;

import app.ads.ShapeDelegate;

import config.RemoteConfigHolder;

import elevation.ElevationDelegate;

import flags.JsonAdapter;
import flags.TypeKey;
import flags.TypeKeys;

import java.io.IOException;
import java.util.WeakHashMap;

import json.JsonReaders;

import shadow.ShadowParams;

import shape.DefaultCornerShape;
import shape.RoundedCornerShape;
import shape.ShadowDrawable;

import views.ViewMetadata;
import views.ViewSupport;

public class ViewHelper implements JsonAdapter, JsonReaders.ReaderAdapter, ElevationDelegate {
    public static final JsonAdapter JSON_ADAPTER = new ViewHelper();
    public static final ViewHelper INSTANCE = new ViewHelper();
    public static final ViewHelper ALT_INSTANCE = new ViewHelper();

    /**
     * The message goes through String.valueOf, so a null message becomes the text "null".
     */
    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /**
     * Returns the value unchanged when it is zero or positive, so a call can wrap an argument in
     * place, and the thrown exception carries no message.
     */
    public static int requireNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        return value;
    }

    public static int requireNonNegativeWithMessage(int value, String errorMessage) {
        if (value < 0) {
            throw new IllegalArgumentException(errorMessage);
        }
        return value;
    }

    /**
     * Throws NullPointerException rather than IllegalArgumentException, with the message passed
     * through String.valueOf.
     */
    public static Object requireNonNullWithMessage(Object obj, Object message) {
        if (obj == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return obj;
    }

    /**
     * Unlike checkArgument, the message is a String and is used as given.
     */
    public static void checkState(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalStateException(errorMessage);
        }
    }

    /**
     * Type 1 selects rounded corners, while 0 and every other value, negatives included, fall back
     * to the default corner shape.
     */
    public static ShapeDelegate createShape(int shapeType) {
        if (shapeType == 0) {
            return new DefaultCornerShape();
        } else if (shapeType == 1) {
            return new RoundedCornerShape();
        } else {
            return new DefaultCornerShape();
        }
    }

    public static void setShadowElevation(View view, float elevation) {
        // Views whose background is anything other than a ShadowDrawable, null included, are left
        // untouched.
        Drawable background = view.getBackground();
        if (background instanceof ShadowDrawable) {
            ShadowDrawable shadowDrawable = ((ShadowDrawable) background);

            ShadowDrawable.ShadowState state = shadowDrawable.drawableState;

            if (state.elevation != elevation) {
                state.elevation = elevation;
                shadowDrawable.updateShadow();
            }
        }
    }

    // Stores the summed elevation of all parent views in the drawable's state.
    public static void updateParentElevation(View view, ShadowDrawable shadowDrawable) {
        boolean adjustParentElevation;

        ShadowParams params = shadowDrawable.drawableState.shadowParams;
        // Parent elevation is tracked only when the drawable has shadow params with elevation
        // enabled, and otherwise the stored value is not refreshed.
        adjustParentElevation = params != null && params.elevationEnabled;

        if (adjustParentElevation) {
            float elevationSum = 0;
            ViewParent parent = view.getParent();
            // Walks up the hierarchy and stops at the first parent that is not a View, such as the
            // window root, so for parents with elevations 2 and 4 the sum is 6.
            while (parent instanceof View) {
                View parentView = ((View) parent);
                WeakHashMap<View, ViewMetadata> viewMetadata = ViewSupport.metadata;
                elevationSum += ViewSupport.ElevationProvider.getElevation(parentView);
                parent = parentView.getParent();
            }

            ShadowDrawable.ShadowState state = shadowDrawable.drawableState;

            if (state.parentElevation != elevationSum) {
                state.parentElevation = elevationSum;
                shadowDrawable.updateShadow();
            }
        }
    }

    @Override
    public Object read(JsonReader j) throws IOException {
        // Parsing is handed over entirely to JsonReaders.parse.
        return (JsonReaders.parse(j));
    }

    @Override
    public Object getDefaultValue() {
        final TypeKey<Long> key;
        key = TypeKeys.LONG_KEY;
        // Returns the flag's long value boxed as a Long.
        return (RemoteConfigHolder.INSTANCE.flags()).longValue();
    }
}
