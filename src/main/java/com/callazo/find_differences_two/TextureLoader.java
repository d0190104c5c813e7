/*
 * Caches Texture objects by name in a list so each name is built only once. The shorter Load
 * overloads pass false for the missing flags and delegate to the four-flag version. On a miss, the
 * index a texture will occupy is reported to G before the Texture is constructed. The id-taking
 * Load overwrites a chosen slot rather than appending.
 */
package com.callazo.find_differences_two;

import android.util.Log;

import java.util.ArrayList;

public class TextureLoader {
    final String TAG = "States";
    private int current_texture_index;

    public TextureLoader(){
    }

    private class lTexture{
        String name;
        Texture tex;
        public lTexture(String name,Texture tex){
            this.name=name;
            this.tex=tex;
        }
    }

    private ArrayList<lTexture> ArrTexture = new ArrayList<>();

    public Texture Load(String name){
        return Load(name,false,false,false);
    }

    public Texture Load(String name, Boolean filter){
        return Load(name,filter,false,false);
    }

    public Texture Load(String name, Boolean filter, Boolean dupli){
        return Load(name,filter,dupli,false);
    }

    public Texture Load(String name, Boolean filter, Boolean dupli, Boolean mipmaps){
        // Reset on every call; the loop counts each non-matching entry, so on a miss it equals the
        // list size (3 cached entries give 3), the slot the appended entry takes.
        current_texture_index=0;

        for(int i=0;i<ArrTexture.size();i++){
            if(ArrTexture.get(i).name.equals(name)){
                return(ArrTexture.get(i).tex);
            }
            current_texture_index++;
        }

        G.set_current_index_texture(current_texture_index);

        Texture tex = new Texture(name,filter,dupli,mipmaps);
        lTexture entry = new lTexture(name,tex);
        ArrTexture.add(entry);
        return tex;
    }

    public Texture Load(int id_texture, int texture_index, String name, Boolean filter, Boolean dupli, Boolean mipmaps){
        current_texture_index=0;

        for(int i=0;i<ArrTexture.size();i++){
            if(ArrTexture.get(i).name.equals(name)){
                return(ArrTexture.get(i).tex);
            }
            current_texture_index++;
        }

        // The scan count is discarded here; the caller's texture_index becomes the reported index.
        current_texture_index = texture_index;
        G.set_current_index_texture(current_texture_index);

        Texture tex = new Texture(id_texture,name,filter,dupli,mipmaps);
        lTexture entry = new lTexture(name,tex);
        // Removing then inserting at the same index keeps every other entry's position;
        // texture_index must be between 0 and size-1, or remove throws IndexOutOfBoundsException.
        ArrTexture.remove(texture_index);
        ArrTexture.add(texture_index,entry);

        Log.d(TAG, "Index of texture: "+ Integer.toString(current_texture_index));

        return tex;
    }
}
