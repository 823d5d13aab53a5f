package com.melvero.mca.go.resources.wrapper;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.melvero.mca.go.resources.StringsLoader;

/**
 * Extendemos los recursos básicos de la aplicación para obtener cadenas, arrays y enteros
 * desde {@link StringsLoader}, usando como clave el nombre del recurso. Si no hay valor
 * se usa el de la superclase.
 */
final class WrappedResources extends Resources {
    
    final ContextResourcesWrapper wrapper;

    /**
     * Once the wrapper's constructor has assigned it, wrapper.getResources() returns this same
     * instance, so entry-name lookups resolve against these resources.
     */
    public WrappedResources(ContextResourcesWrapper wrapper, AssetManager assets, DisplayMetrics metrics, Configuration config) {
        super(assets, metrics, config);
        this.wrapper = wrapper;
    }
    
    /**
     * Devuelve el valor de una determinada cadena pasada como parámetro desde {@link StringsLoader}.
     * 
     * @param id el identificador de la cadena de texto
     * @return la cadena de texto indicada o el valor final de la superclase
     */
    @Override
    public final CharSequence getText(int id) {
        // The loader key is the resource entry name, not the numeric id: the id of
        // R.string.epg_pvr_header gives "epg_pvr_header". An id with no resource entry makes
        // getResourceEntryName throw before the loader is consulted.
        String key = wrapper.getResources().getResourceEntryName(id);
        String string = StringsLoader.getString(key);
        // Only null means "no override"; any other returned value replaces the packaged text.
        if (string != null) {
            return string;
        }
        return super.getText(id);
    }
    
    /**
     * Devuelve el valor de una determinada cadena pasada como parámetro desde {@link StringsLoader}.
     * 
     * @param id el identificador de la cadena de texto
     * @return la cadena de texto indicada o el valor final de la superclase
     */
    @Override
    public final String getString(int id) {
        String key = wrapper.getResources().getResourceEntryName(id);
        String string = StringsLoader.getString(key);
        if (string != null) {
            return string;
        }
        return super.getString(id);
    }
    
    /**
     * Devuelve el valor de una determinada cadena pasada como parámetro desde {@link StringsLoader}.
     * 
     * @param id el identificador de la cadena de texto
     * @param def la cadena por defecto en caso de no encontrar la indicada
     * @return la cadena de texto indicada o el valor final de la superclase
     */
    @Override
    public final CharSequence getText(int id, CharSequence def) {
        String key;
        try {
            key = wrapper.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return def;
        }
        String string = StringsLoader.getString(key);
        if (string != null) {
            return string;
        }
        // def is used only when neither the loader nor the packaged resources supply a value.
        return super.getText(id, def);
    }
    
    /**
     * Devuelve un array de cadenas de texto; si existe la cadena, un array con solo ella.
     * 
     * @param id el identificador del array
     * @return el array con la cadena indicada o el valor final de la superclase
     */
    @Override
    public final CharSequence[] getTextArray(int id) {
        String key = wrapper.getResources().getResourceEntryName(id);
        String string = StringsLoader.getString(key);
        // A single override string replaces the whole packaged array, giving a one-element array.
        if (string != null) {
            return new String[]{string};
        }
        return super.getTextArray(id);
    }
    
    /**
     * Devuelve un array de cadenas de texto.
     * 
     * @param id el identificador del array
     * @return el array indicado o el valor final de la superclase
     */
    @Override
    public final String[] getStringArray(int id) {
        String key = wrapper.getResources().getResourceEntryName(id);
        String[] string = StringsLoader.getStringArray(key);
        if (string != null) {
            return string;
        }
        return super.getStringArray(id);
    }
    
    /**
     * Devuelve el valor entero de una determinada propiedad pasada como parámetro desde {@link StringsLoader}.
     * 
     * @param id el identificador del entero
     * @return el valor indicado (si no es -1) o el valor final de la superclase
     */
    @Override
    public final int getInteger(int id) {
        String key = wrapper.getResources().getResourceEntryName(id);
        int value = StringsLoader.getInteger(key);
        // -1 is the "no value" marker, so an override of exactly -1 can never be returned; the
        // packaged integer is used instead.
        if (value != -1) {
            return value;
        }
        return super.getInteger(id);
    }
}
