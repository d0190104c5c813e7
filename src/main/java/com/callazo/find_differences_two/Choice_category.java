/*
 * Shows a two-level picker for a find-the-differences game: a list of ten categories (plus a store
 * row), and for a chosen category a list of its ten levels. Progress is read from saved keys of
 * the form l_<level>_p_<spot> through lsd; a level counts as finished when all ten of its spot
 * keys read 1, and the number of finished levels decides which categories are open. The flag
 * submenu_on tells the one click listener whether the list on screen holds categories or levels,
 * and item_menu carries the chosen category from the first tap into submenu() and the launch.
 * Picking a level starts Game with mode set to category * 10 + level and closes this activity.
 * Back in the level list rebuilds the categories through menu(); Back in the category list returns
 * to Main_menu.
 */
package com.callazo.find_differences_two;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Android calls onCreate first, then onResume, so lsd is set up before any progress key is read,
 * and onResume builds the category list and installs the click listener on every return to this
 * screen.
 */
public class Choice_category extends AppCompatActivity {

    final String TAG = "States";
    /**
     * Category titles from the categories string array, read again on each list build; it needs at
     * least ten entries, since names[0] to names[9] are read directly.
     */
    String[] names;
    /**
     * Status line per row, such as the completed string followed by ": 4/10"; each list build
     * writes indices 0 to 9 and the category and level lists share it.
     */
    public String[] text = new String[20];
    /**
     * Badge drawable per row: lvl_complete, lock, or 0 for no badge; shared with the level list
     * the same way as text, so its contents always belong to the list built last.
     */
    public int[] res = new int[20];
    /**
     * item_menu is the category index 0 to 9 picked on the category list; item_submenu is the
     * tapped level row, 0 to 9.
     */
    int item_menu,item_submenu;
    /**
     * Counters kept as fields; spots_found and levels_done are scratch values reset inside the
     * loops, while all_levels_done outlives the build because the click listener reads it for the
     * unlock check.
     */
    int spots_found, levels_done, all_levels_done;
    /**
     * True while the level list is shown; it decides how a tap and Back are handled.
     */
    boolean submenu_on;

    /**
     * Save store read by every progress check in this activity through getProperty.
     */
    load_save_data lsd = new load_save_data();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fullscreen flag is set on the window before setContentView, so the layout is
        // inflated with the status bar already hidden.
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
                LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_choice_category);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().hide();
        // Must run before onResume reads progress keys; the lifecycle order guarantees that here.
        lsd.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The category list is shown again, so taps must be read as category taps.
        submenu_on = false;
        // all_levels_done is a field that keeps the last total, so it is reset before counting.
        all_levels_done=0;
        // Outer loop i is the category, k the level inside it and f the spot, so a level number is
        // i * 10 + k, which runs over 0 to 99.
        for(int i=0; i<10 ; i++) {
            levels_done = 0;
            for(int k=0; k<10; k++) {
                spots_found = 0;
                for(int f=0; f<10; ++f) {
                    // Level i*10+k counts as finished only when all ten keys from l_<level>_p_0 to
                    // _p_9 read exactly 1; for category 2, level 3, the keys run from "l_23_p_0"
                    // to "l_23_p_9". all_levels_done counts finished levels across all 100, and
                    // levels_done counts them per category.
                    if(lsd.getProperty("l_" + Integer.toString(i*10+k) + "_p_" + Integer.toString(f)) == 1) spots_found++;
                }
                // Exactly ten matches are needed; nine found spots leave the level unfinished and
                // add nothing to either counter.
                if(spots_found ==  10) {
                    levels_done++;
                    all_levels_done++;
                }
            }
            // A category gets the completion badge only when all ten of its levels are finished;
            // with 7 finished, res is 0 and the status reads the completed string plus ": 7/10".
            if(levels_done == 10) {
                res[i] = R.drawable.lvl_complete;
            } else {
                res[i] = 0;
            }
            // The count shown is levels finished in this category, not spots, unlike the level
            // list built by submenu().
            text[i] =  getResources().getString(R.string.comleted)+": "+ Integer.toString(levels_done)+"/10";
        }
        for(int  i = 0; i < 10; i++) {
            // Unlock rule: categories below all_levels_done / 10 + 3 are open, and the rest get the
            // lock icon, which overwrites any completion mark set above. With 0 finished levels,
            // categories 0 to 2 are open; with 25 finished, 25 / 10 + 3 = 5, so categories 0 to 4
            // are open.
            if(i >= all_levels_done / 10 +3 ) res[i] = R.drawable.lock;
        }

        // Names are read after counting; the order of this array must match the icon order below,
        // since row position doubles as the category index.
        names = getResources().getStringArray(R.array.categories);


        // Eleven rows: ten category rows whose position equals the category index used for
        // item_menu and the level keys, and a last row with fixed text and no badge that opens the
        // store page.
        listconstructor list_data[]= {
                new listconstructor(R.drawable.animals_icon,  res[0],names[0],text[0]),
                new listconstructor(R.drawable.architecture_icon,res[1],names[1],text[1]),
                new listconstructor(R.drawable.cars_icon, res[2],names[2],text[2]),
                new listconstructor(R.drawable.food_icon, res[3],names[3],text[3]),
                new listconstructor(R.drawable.industrial_icon, res[4],names[4],text[4]),
                new listconstructor(R.drawable.interior_icon, res[5],names[5],text[5]),
                new listconstructor(R.drawable.nature_icon, res[6],names[6],text[6]),
                new listconstructor(R.drawable.peoples_icon, res[7],names[7],text[7]),
                new listconstructor(R.drawable.travels_icon, res[8],names[8],text[8]),
                new listconstructor(R.drawable.vintage_icon, res[9],names[9],text[9]),
                new listconstructor(R.drawable.ad_icon, 0,"another 100 levels","Free Download"),
        };
        listadapter adapter = new listadapter(this,R.layout.list_item,list_data);
        ListView listView = findViewById(R.id.listView);
        // Setting the adapter replaces whatever list was shown, including a level list left from
        // before the activity paused.
        listView.setAdapter(adapter);
        // This listener stays on the ListView while menu() and submenu() swap adapters, because
        // neither sets a new one; it tells the two lists apart only through submenu_on, so that
        // flag must change together with every adapter swap.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemClicked, int position, long id) {
                Log.d(TAG,"Click item menu, index menu: "+ Integer.toString(item_menu) +" item submenu: "+ Integer.toString(item_submenu));
                if(!submenu_on) {
                    // Positions 0 to 9 are categories; position 10 is the store row.
                    if(position < 10) {
                        Log.d(TAG,"Submenu false, turn on");
                        // Same threshold as the lock icons, using all_levels_done from the last
                        // onResume or menu() pass, so tapping a locked row does nothing instead of
                        // opening its levels.
                        if(position < (all_levels_done / 10+3)) {
                            // item_menu must be set before submenu() runs, since submenu()
                            // switches on it to choose which ten levels to show.
                            item_menu = position;
                            // Set before the level list appears so the next tap is read as a level
                            // choice rather than a category.
                            submenu_on = true;
                            submenu();
                        }
                    } else {
                        // startActivity throws ActivityNotFoundException when no installed app
                        // handles the market scheme; the catch then opens the same store page
                        // through an http URL instead.
                        try {
                            Log.d(TAG,"OnRate show market");
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.callazo.finddifferences")));
                        } catch (ActivityNotFoundException anfe) {
                            Log.d(TAG,"OnRate cant show market, open browser");
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.callazo.finddifferences")));
                        }
                    }
                } else  {
                    Log.d(TAG,"Click inside submenu");
                    // Any of the ten level rows can be opened; unlike categories, levels have no
                    // lock check.
                    item_submenu = position;
                    Intent intent = new Intent(Choice_category.this, Game.class);
                    // The launch code joins category and row: category 3, row 5 gives 35, the same
                    // number used in the l_35_p_<spot> keys that mark its progress.
                    intent.putExtra("mode",item_menu*10+item_submenu);
                    startActivity(intent);
                    // Closing this activity means coming back to the picker goes through onCreate
                    // and onResume again, so progress is read fresh.
                    finish();
                }
            }
        });
    }

    /**
     * Rebuilds the category list the same way onResume does, but keeps the existing click
     * listener; the counting and the unlock rule here must stay identical to onResume, or the
     * badges shown and the threshold the listener checks would disagree.
     */
    void menu() {
        // Reset first because all_levels_done still holds the total from the previous pass and the
        // loop only adds to it.
        all_levels_done=0;
        for(int i=0; i<10 ; i++) {
            levels_done = 0;
            for(int k=0; k<10; k++) {
                spots_found = 0;
                for(int f=0; f<10; ++f) {
                    if(lsd.getProperty("l_" + Integer.toString(i*10+k) + "_p_" + Integer.toString(f)) == 1) spots_found++;
                }
                if(spots_found ==  10) {
                    levels_done++;
                    all_levels_done++;
                }
            }
            if(levels_done == 10) {
                res[i] = R.drawable.lvl_complete;
            } else {
                res[i] = 0;
            }
            text[i] =  getResources().getString(R.string.comleted)+": "+ Integer.toString(levels_done)+"/10";
        }
        for(int  i = 0; i < 10; i++) {
            // Same rule as onResume: with 12 finished levels, 12 / 10 + 3 = 4, so categories 4 to
            // 9 show the lock and ignore taps.
            if(i >= all_levels_done / 10 +3 ) res[i] = R.drawable.lock;
        }
        names = getResources().getStringArray(R.array.categories);

        listconstructor list_data[]= {
                new listconstructor(R.drawable.animals_icon,  res[0],names[0],text[0]),
                new listconstructor(R.drawable.architecture_icon,res[1],names[1],text[1]),
                new listconstructor(R.drawable.cars_icon, res[2],names[2],text[2]),
                new listconstructor(R.drawable.food_icon, res[3],names[3],text[3]),
                new listconstructor(R.drawable.industrial_icon, res[4],names[4],text[4]),
                new listconstructor(R.drawable.interior_icon, res[5],names[5],text[5]),
                new listconstructor(R.drawable.nature_icon, res[6],names[6],text[6]),
                new listconstructor(R.drawable.peoples_icon, res[7],names[7],text[7]),
                new listconstructor(R.drawable.travels_icon, res[8],names[8],text[8]),
                new listconstructor(R.drawable.vintage_icon, res[9],names[9],text[9]),
                new listconstructor(R.drawable.ad_icon, 0,"another 100 levels","Free Download"),
        };
        listadapter adapter = new listadapter(this,R.layout.list_item,list_data);
        ListView listView = findViewById(R.id.listView);
        // Only the adapter changes; submenu_on is cleared by the caller before this runs, so the
        // listener treats the new rows as categories.
        listView.setAdapter(adapter);

        // The log reports item_menu, which still names the category last opened.
        Log.d(TAG,"Create main menu. index: "+ Integer.toString(item_menu));
    }

    /**
     * Builds the level list for the category in item_menu: each case reads levels item_menu * 10
     * to item_menu * 10 + 9 and labels the rows #1 to #10 with that level's thumbnail. It
     * overwrites res and text with per-level values, so the category badges are lost until menu()
     * or onResume rebuilds them.
     */
    void  submenu() {
        names = getResources().getStringArray(R.array.categories);
        listconstructor list_data[];
        listadapter adapter;
        ListView listView;
        // An item_menu outside 0 to 9 matches no case and leaves the current list on screen; the
        // click listener only passes positions 0 to 9.
        switch(item_menu) {
            // Category 0 uses level numbers equal to i, so row #1 reads keys l_0_p_0 to l_0_p_9.
            case 0:
                for(int i=0; i<10 ; i++) {
                    spots_found = 0;
                    for(int f=0; f<10; ++f) {
                        if(lsd.getProperty("l_" + Integer.toString(i) + "_p_" + Integer.toString(f)) == 1) spots_found++;
                    }
                    if(spots_found ==  10) {
                        res[i] = R.drawable.lvl_complete;
                    } else {
                        res[i] = 0;
                    }
                    // Here the count is spots found in one level, so a level with 6 of 10 spots
                    // shows the completed string plus ": 6/10" and no badge.
                    text[i] =  getResources().getString(R.string.comleted)+": "+ Integer.toString(spots_found)+"/10";
                }
                 list_data= new listconstructor[]{
                        new listconstructor(R.drawable.i_0,  res[0],"#1",text[0]),
                        new listconstructor(R.drawable.i_1,  res[1],"#2",text[1]),
                        new listconstructor(R.drawable.i_2,  res[2],"#3",text[2]),
                        new listconstructor(R.drawable.i_3,  res[3],"#4",text[3]),
                        new listconstructor(R.drawable.i_4,  res[4],"#5",text[4]),
                        new listconstructor(R.drawable.i_5,  res[5],"#6",text[5]),
                        new listconstructor(R.drawable.i_6,  res[6],"#7",text[6]),
                        new listconstructor(R.drawable.i_7,  res[7],"#8",text[7]),
                        new listconstructor(R.drawable.i_8,  res[8],"#9",text[8]),
                        new listconstructor(R.drawable.i_9,  res[9],"#10",text[9]),
                };
                adapter = new listadapter(this,R.layout.list_item,list_data);
                 listView = findViewById(R.id.listView);
                listView.setAdapter(adapter);
                break;
            // Category 1 offsets by 10: row #1 is level 10, with keys l_10_p_0 to l_10_p_9 and
            // thumbnail i_10.
            case 1:
                for(int i=0; i<10 ; i++) {
                    spots_found = 0;
                    for(int f=0; f<10; ++f) {
                        if(lsd.getProperty("l_" + Integer.toString(i+10) + "_p_" + Integer.toString(f)) == 1) spots_found++;
                    }
                    if(spots_found ==  10) {
                        res[i] = R.drawable.lvl_complete;
                    } else {
                        res[i] = 0;
                    }
                    text[i] =  getResources().getString(R.string.comleted)+": "+ Integer.toString(spots_found)+"/10";
                }
                list_data= new listconstructor[]{
                        new listconstructor(R.drawable.i_10,  res[0],"#1",text[0]),
                        new listconstructor(R.drawable.i_11,  res[1],"#2",text[1]),
                        new listconstructor(R.drawable.i_12,  res[2],"#3",text[2]),
                        new listconstructor(R.drawable.i_13,  res[3],"#4",text[3]),
                        new listconstructor(R.drawable.i_14,  res[4],"#5",text[4]),
                        new listconstructor(R.drawable.i_15,  res[5],"#6",text[5]),
                        new listconstructor(R.drawable.i_16,  res[6],"#7",text[6]),
                        new listconstructor(R.drawable.i_17,  res[7],"#8",text[7]),
                        new listconstructor(R.drawable.i_18,  res[8],"#9",text[8]),
                        new listconstructor(R.drawable.i_19,  res[9],"#10",text[9]),
                };
                adapter = new listadapter(this,R.layout.list_item,list_data);
                listView = findViewById(R.id.listView);
                listView.setAdapter(adapter);
                break;
            // Category 2 covers levels 20 to 29; row #4, for example, is level 23 and shows i_23.
            case 2:
                for(int i=0; i<10 ; i++) {
                    spots_found = 0;
                    for(int f=0; f<10; ++f) {
                        if(lsd.getProperty("l_" + Integer.toString(i+20) + "_p_" + Integer.toString(f)) == 1) spots_found++;
                    }
                    if(spots_found ==  10) {
                        res[i] = R.drawable.lvl_complete;
                    } else {
                        res[i] = 0;
                    }
                    text[i] =  getResources().getString(R.string.comleted)+": "+ Integer.toString(spots_found)+"/10";
                }
                list_data= new listconstructor[]{
                        new listconstructor(R.drawable.i_20,  res[0],"#1",text[0]),
                        new listconstructor(R.drawable.i_21,  res[1],"#2",text[1]),
                        new listconstructor(R.drawable.i_22,  res[2],"#3",text[2]),
                        new listconstructor(R.drawable.i_23,  res[3],"#4",text[3]),
                        new listconstructor(R.drawable.i_24,  res[4],"#5",text[4]),
                        new listconstructor(R.drawable.i_25,  res[5],"#6",text[5]),
                        new listconstructor(R.drawable.i_26,  res[6],"#7",text[6]),
                        new listconstructor(R.drawable.i_27,  res[7],"#8",text[7]),
                        new listconstructor(R.drawable.i_28,  res[8],"#9",text[8]),
                        new listconstructor(R.drawable.i_29,  res[9],"#10",text[9]),
                };
                adapter = new listadapter(this,R.layout.list_item,list_data);
                listView = findViewById(R.id.listView);
                listView.setAdapter(adapter);
                break;
            // Category 3 covers levels 30 to 39; the offset added to i must match the thumbnails
            // listed below, or a row would show one level's picture and another's progress.
            case 3:
                for(int i=0; i<10 ; i++) {
                    spots_found = 0;
                    for(int f=0; f<10; ++f) {
                        if(lsd.getProperty("l_" + Integer.toString(i+30) + "_p_" + Integer.toString(f)) == 1) spots_found++;
                    }
                    if(spots_found ==  10) {
                        res[i] = R.drawable.lvl_complete;
                    } else {
                        res[i] = 0;
                    }
                    text[i] =  getResources().getString(R.string.comleted)+": "+ Integer.toString(spots_found)+"/10";
                }
                list_data= new listconstructor[]{
                        new listconstructor(R.drawable.i_30,  res[0],"#1",text[0]),
                        new listconstructor(R.drawable.i_31,  res[1],"#2",text[1]),
                        new listconstructor(R.drawable.i_32,  res[2],"#3",text[2]),
                        new listconstructor(R.drawable.i_33,  res[3],"#4",text[3]),
                        new listconstructor(R.drawable.i_34,  res[4],"#5",text[4]),
                        new listconstructor(R.drawable.i_35,  res[5],"#6",text[5]),
                        new listconstructor(R.drawable.i_36,  res[6],"#7",text[6]),
                        new listconstructor(R.drawable.i_37,  res[7],"#8",text[7]),
                        new listconstructor(R.drawable.i_38,  res[8],"#9",text[8]),
                        new listconstructor(R.drawable.i_39,  res[9],"#10",text[9]),
                };
                adapter = new listadapter(this,R.layout.list_item,list_data);
                listView = findViewById(R.id.listView);
                listView.setAdapter(adapter);
                break;
            // Category 4 covers levels 40 to 49.
            case 4:
                for(int i=0; i<10 ; i++) {
                    spots_found = 0;
                    for(int f=0; f<10; ++f) {
                        if(lsd.getProperty("l_" + Integer.toString(i+40) + "_p_" + Integer.toString(f)) == 1) spots_found++;
                    }
                    if(spots_found ==  10) {
                        res[i] = R.drawable.lvl_complete;
                    } else {
                        res[i] = 0;
                    }
                    text[i] =  getResources().getString(R.string.comleted)+": "+ Integer.toString(spots_found)+"/10";
                }
                list_data= new listconstructor[]{
                        new listconstructor(R.drawable.i_40,  res[0],"#1",text[0]),
                        new listconstructor(R.drawable.i_41,  res[1],"#2",text[1]),
                        new listconstructor(R.drawable.i_42,  res[2],"#3",text[2]),
                        new listconstructor(R.drawable.i_43,  res[3],"#4",text[3]),
                        new listconstructor(R.drawable.i_44,  res[4],"#5",text[4]),
                        new listconstructor(R.drawable.i_45,  res[5],"#6",text[5]),
                        new listconstructor(R.drawable.i_46,  res[6],"#7",text[6]),
                        new listconstructor(R.drawable.i_47,  res[7],"#8",text[7]),
                        new listconstructor(R.drawable.i_48,  res[8],"#9",text[8]),
                        new listconstructor(R.drawable.i_49,  res[9],"#10",text[9]),
                };
                adapter = new listadapter(this,R.layout.list_item,list_data);
                listView = findViewById(R.id.listView);
                listView.setAdapter(adapter);
                break;
            // Category 5 covers levels 50 to 59.
            case 5:
                for(int i=0; i<10 ; i++) {
                    spots_found = 0;
                    for(int f=0; f<10; ++f) {
                        if(lsd.getProperty("l_" + Integer.toString(i+50) + "_p_" + Integer.toString(f)) == 1) spots_found++;
                    }
                    if(spots_found ==  10) {
                        res[i] = R.drawable.lvl_complete;
                    } else {
                        res[i] = 0;
                    }
                    text[i] =  getResources().getString(R.string.comleted)+": "+ Integer.toString(spots_found)+"/10";
                }
                list_data= new listconstructor[]{
                        new listconstructor(R.drawable.i_50,  res[0],"#1",text[0]),
                        new listconstructor(R.drawable.i_51,  res[1],"#2",text[1]),
                        new listconstructor(R.drawable.i_52,  res[2],"#3",text[2]),
                        new listconstructor(R.drawable.i_53,  res[3],"#4",text[3]),
                        new listconstructor(R.drawable.i_54,  res[4],"#5",text[4]),
                        new listconstructor(R.drawable.i_55,  res[5],"#6",text[5]),
                        new listconstructor(R.drawable.i_56,  res[6],"#7",text[6]),
                        new listconstructor(R.drawable.i_57,  res[7],"#8",text[7]),
                        new listconstructor(R.drawable.i_58,  res[8],"#9",text[8]),
                        new listconstructor(R.drawable.i_59,  res[9],"#10",text[9]),
                };
                adapter = new listadapter(this,R.layout.list_item,list_data);
                listView = findViewById(R.id.listView);
                listView.setAdapter(adapter);
                break;
            // Category 6 covers levels 60 to 69.
            case 6:
                for(int i=0; i<10 ; i++) {
                    spots_found = 0;
                    for(int f=0; f<10; ++f) {
                        if(lsd.getProperty("l_" + Integer.toString(i+60) + "_p_" + Integer.toString(f)) == 1) spots_found++;
                    }
                    if(spots_found ==  10) {
                        res[i] = R.drawable.lvl_complete;
                    } else {
                        res[i] = 0;
                    }
                    text[i] =  getResources().getString(R.string.comleted)+": "+ Integer.toString(spots_found)+"/10";
                }
                list_data= new listconstructor[]{
                        new listconstructor(R.drawable.i_60,  res[0],"#1",text[0]),
                        new listconstructor(R.drawable.i_61,  res[1],"#2",text[1]),
                        new listconstructor(R.drawable.i_62,  res[2],"#3",text[2]),
                        new listconstructor(R.drawable.i_63,  res[3],"#4",text[3]),
                        new listconstructor(R.drawable.i_64,  res[4],"#5",text[4]),
                        new listconstructor(R.drawable.i_65,  res[5],"#6",text[5]),
                        new listconstructor(R.drawable.i_66,  res[6],"#7",text[6]),
                        new listconstructor(R.drawable.i_67,  res[7],"#8",text[7]),
                        new listconstructor(R.drawable.i_68,  res[8],"#9",text[8]),
                        new listconstructor(R.drawable.i_69,  res[9],"#10",text[9]),
                };
                adapter = new listadapter(this,R.layout.list_item,list_data);
                listView = findViewById(R.id.listView);
                listView.setAdapter(adapter);
                break;
            // Category 7 covers levels 70 to 79.
            case 7:
                for(int i=0; i<10 ; i++) {
                    spots_found = 0;
                    for(int f=0; f<10; ++f) {
                        if(lsd.getProperty("l_" + Integer.toString(i+70) + "_p_" + Integer.toString(f)) == 1) spots_found++;
                    }
                    if(spots_found ==  10) {
                        res[i] = R.drawable.lvl_complete;
                    } else {
                        res[i] = 0;
                    }
                    text[i] =  getResources().getString(R.string.comleted)+": "+ Integer.toString(spots_found)+"/10";
                }
                list_data= new listconstructor[]{
                        new listconstructor(R.drawable.i_70,  res[0],"#1",text[0]),
                        new listconstructor(R.drawable.i_71,  res[1],"#2",text[1]),
                        new listconstructor(R.drawable.i_72,  res[2],"#3",text[2]),
                        new listconstructor(R.drawable.i_73,  res[3],"#4",text[3]),
                        new listconstructor(R.drawable.i_74,  res[4],"#5",text[4]),
                        new listconstructor(R.drawable.i_75,  res[5],"#6",text[5]),
                        new listconstructor(R.drawable.i_76,  res[6],"#7",text[6]),
                        new listconstructor(R.drawable.i_77,  res[7],"#8",text[7]),
                        new listconstructor(R.drawable.i_78,  res[8],"#9",text[8]),
                        new listconstructor(R.drawable.i_79,  res[9],"#10",text[9]),
                };
                adapter = new listadapter(this,R.layout.list_item,list_data);
                listView = findViewById(R.id.listView);
                listView.setAdapter(adapter);
                break;
            // Category 8 covers levels 80 to 89.
            case 8:
                for(int i=0; i<10 ; i++) {
                    spots_found = 0;
                    for(int f=0; f<10; ++f) {
                        if(lsd.getProperty("l_" + Integer.toString(i+80) + "_p_" + Integer.toString(f)) == 1) spots_found++;
                    }
                    if(spots_found ==  10) {
                        res[i] = R.drawable.lvl_complete;
                    } else {
                        res[i] = 0;
                    }
                    text[i] =  getResources().getString(R.string.comleted)+": "+ Integer.toString(spots_found)+"/10";
                }
                list_data= new listconstructor[]{
                        new listconstructor(R.drawable.i_80,  res[0],"#1",text[0]),
                        new listconstructor(R.drawable.i_81,  res[1],"#2",text[1]),
                        new listconstructor(R.drawable.i_82,  res[2],"#3",text[2]),
                        new listconstructor(R.drawable.i_83,  res[3],"#4",text[3]),
                        new listconstructor(R.drawable.i_84,  res[4],"#5",text[4]),
                        new listconstructor(R.drawable.i_85,  res[5],"#6",text[5]),
                        new listconstructor(R.drawable.i_86,  res[6],"#7",text[6]),
                        new listconstructor(R.drawable.i_87,  res[7],"#8",text[7]),
                        new listconstructor(R.drawable.i_88,  res[8],"#9",text[8]),
                        new listconstructor(R.drawable.i_89,  res[9],"#10",text[9]),
                };
                adapter = new listadapter(this,R.layout.list_item,list_data);
                listView = findViewById(R.id.listView);
                listView.setAdapter(adapter);
                break;
            // Category 9 covers levels 90 to 99, the last of the hundred keys counted by onResume
            // and menu().
            case 9:
                for(int i=0; i<10 ; i++) {
                    spots_found = 0;
                    for(int f=0; f<10; ++f) {
                        if(lsd.getProperty("l_" + Integer.toString(i+90) + "_p_" + Integer.toString(f)) == 1) spots_found++;
                    }
                    if(spots_found ==  10) {
                        res[i] = R.drawable.lvl_complete;
                    } else {
                        res[i] = 0;
                    }
                    text[i] =  getResources().getString(R.string.comleted)+": "+ Integer.toString(spots_found)+"/10";
                }
                list_data= new listconstructor[]{
                        new listconstructor(R.drawable.i_90,  res[0],"#1",text[0]),
                        new listconstructor(R.drawable.i_91,  res[1],"#2",text[1]),
                        new listconstructor(R.drawable.i_92,  res[2],"#3",text[2]),
                        new listconstructor(R.drawable.i_93,  res[3],"#4",text[3]),
                        new listconstructor(R.drawable.i_94,  res[4],"#5",text[4]),
                        new listconstructor(R.drawable.i_95,  res[5],"#6",text[5]),
                        new listconstructor(R.drawable.i_96,  res[6],"#7",text[6]),
                        new listconstructor(R.drawable.i_97,  res[7],"#8",text[7]),
                        new listconstructor(R.drawable.i_98,  res[8],"#9",text[8]),
                        new listconstructor(R.drawable.i_99,  res[9],"#10",text[9]),
                };
                adapter = new listadapter(this,R.layout.list_item,list_data);
                listView = findViewById(R.id.listView);
                listView.setAdapter(adapter);
                break;
        }
        // item_submenu here still holds the row tapped on the earlier visit, or 0 before any level
        // tap.
        Log.d(TAG,"Create submenu. Main index: "+ Integer.toString(item_menu) + " Index submenu: "+ Integer.toString(item_submenu));
    }

    @Override
    public void onBackPressed() {
        // In the level list, Back returns to the categories inside this activity instead of
        // leaving it.
        if (submenu_on) {
            Log.d(TAG,"Back pressed, back to main list");
            // Cleared before menu() so the listener reads the next tap as a category again.
            submenu_on = false;
            menu();
        } else {
            Log.d(TAG,"Back pressed, back to main menu, close this activity");
            // From the category list, Back opens Main_menu and finishes this activity so it does
            // not stay beneath it.
            Intent intent = new Intent(Choice_category.this, Main_menu.class);
            startActivity(intent);
            finish();
        }
    }


}
