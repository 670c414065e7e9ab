/*
 * Holds the item catalog parsed from a JSON asset and the subset the user has pinned, shared by
 * the activity and its fragments. loadItems parses rombersins.json with Gson into itemList and
 * posts it. loadPinnedItems then matches stored database rows against that list by file name,
 * marks the matches pinned and posts them. The selected item is also kept here, so the detail
 * screen can read what a list screen chose.
 */
package gau.variodem.jerty;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;

import gau.variodem.jerty.garb.MainEntity;
import gau.variodem.jerty.garbMain.MAppGarb;
import gau.variodem.jerty.model.Objectp;
import gau.variodem.jerty.model.PongCl;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class MainViewModel extends ViewModel {
    /**
     * Values arrive through postValue, so observers receive the new list on the main thread after
     * the posting call has returned.
     */
    private MutableLiveData<List<Objectp>> allItemsLiveData  = new MutableLiveData<>();
    private MutableLiveData<List<Objectp>> pinnedLiveData    = new MutableLiveData<>();
    private Objectp selected = null;
    private List<Objectp> itemList = null;

    /**
     * Replaces itemList with a freshly parsed list, so any pinned flags set on the old objects are
     * lost until loadPinnedItems runs again.
     */
    public void loadItems(Context context){
        String json = readAssetJson(context);
        Gson gson = new Gson();
        PongCl obj = gson.fromJson(json, PongCl.class);
        // Walks from PongCl to its pong object and from there to its list of items.
        itemList = obj.getPong().getObjectp();
         allItemsLiveData.postValue(itemList);
    }

    public MutableLiveData<List<Objectp>> getAllItemsLiveData() {
        return allItemsLiveData;
    }

    public MutableLiveData<List<Objectp>> getPinnedLiveData() {
        return pinnedLiveData;
    }

    private String readAssetJson(Context context) {
        // Reads the whole asset into one byte buffer sized by available() and decodes it as UTF-8;
        // on IOException the method returns null.
        try (InputStream inputStream = context.getAssets().open("rombersins.json")) {
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Objectp getSelected() {
        return selected;
    }

    public void setSelected(Objectp selected) {
        this.selected = selected;
    }

    /**
     * Needs loadItems to have run first, since itemList starts as null.
     */
    public void loadPinnedItems(){
        List<MainEntity> likedList = MAppGarb.getInstance().getDatabase().mdao().getAll();
       List<Objectp> pinnedItems = new ArrayList<>();
      for(MainEntity p : likedList){
          // For every stored row all items are scanned, so 3 rows and 50 items make 150
          // comparisons; an item is added once for each row that matches it.
          for(int i = 0; i < itemList.size(); i++){
              // Each stored row names a file, and an item matches when its getPongFilep equals
              // that name, ignoring case.
              if(itemList.get(i).getPongFilep().equalsIgnoreCase(p.getAdName())){
                  itemList.get(i).setPinned(true);
               pinnedItems.add(itemList.get(i));
              }
          }
      }
      // Posts a new list on each call, built only from the objects currently in itemList.
      pinnedLiveData.postValue(pinnedItems);
    }
}
