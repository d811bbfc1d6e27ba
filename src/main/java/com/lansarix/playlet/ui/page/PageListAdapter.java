/*
 * Extends MultiTypeListAdapter with per-position subscription state. Each add mirrors the new
 * items into selectedFlags and masterIds, and addItems also keeps a separate list of the
 * MovieModel entries for date lookups. onBindItem copies the stored flag back into each
 * MovieModel, so setSelectedByMasterId can change the subscribed state of every row from one
 * master and show it after the notify.
 */
package com.lansarix.playlet.ui.page;

import android.content.Context;
import android.widget.ListView;

import com.lansarix.playlet.adapter.ItemTypeFactory;
import com.lansarix.playlet.adapter.ItemViewType;
import com.lansarix.playlet.adapter.MultiTypeListAdapter;
import com.lansarix.playlet.net.api.model.MovieModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps selectedFlags and masterIds parallel to the item positions, since onBindItem reads
 * selectedFlags at each position. movies holds only MovieModel entries.
 */
public class PageListAdapter extends MultiTypeListAdapter {

    /**
     * Items that are not movies get true and the MASTER_ID_TAG placeholder, so every position has
     * an entry.
     */
    private ArrayList<Boolean> selectedFlags = new ArrayList<Boolean>();
    private ArrayList<String> masterIds = new ArrayList<String>();
    /**
     * Kept in list order, so index 0 is the top movie and the last index is the bottom one.
     */
    private ArrayList<MovieModel> movies = new ArrayList<MovieModel>();

    private static final String MASTER_ID_TAG = "PLATLET_MASTER_ID";

    public PageListAdapter(Context context, ListView listView,
                           List<Object> items, ItemTypeFactory factory) {
        super(context, listView, items, factory);
    }

    /**
     * Returns an empty string when no MovieModel has been recorded. PageFragment passes this value
     * on as the date for the update count.
     */
    public String getFirstMovieDate() {
        if (movies != null && movies.size() > 0) {
            return movies.get(0).getDate();
        }
        return "";
    }

    public String getLastMovieDate() {
        if (movies != null && movies.size() > 0) {
            return movies.get(movies.size() - 1).getDate();
        }
        return "";
    }

    /**
     * Calls super.addItems directly, which skips this class's own addItems. The batch is recorded
     * in selectedFlags and masterIds but not in movies, so getFirstMovieDate and getLastMovieDate
     * ignore these items.
     */
    public void appendMovies(List<Object> movies) {

        // 先保存数据,然后再修改选中状态
        super.addItems(movies, ADD_TO_END);

        if (movies != null && movies.size() > 0) {
            int len = movies.size();
            for (int i = 0; i < len; i++) {
                Object object = movies.get(i);
                if (object instanceof MovieModel) {
                    MovieModel trackModel = (MovieModel)object;
                    selectedFlags.add(trackModel.isSubscribed());

                    String masterId = trackModel.getMasterId();
                    masterIds.add(masterId);
                } else {
                    selectedFlags.add(true);
                    masterIds.add(MASTER_ID_TAG);
                }
            }
        }
    }

    /**
     * ADD_TO_END appends items in order. ADD_TO_START walks the items backwards, inserting each at index 0,
     * so the batch keeps its order at the top: [a, b] becomes [a, b, old...].
     */
    @Override
    public void addItems(List<Object> items, int addMode) {

        // 先保存数据,然后再修改选中状态
        super.addItems(items, addMode);

        // items must not be null, because size() is called here before the null check further
        // down.
        if (addMode == ADD_TO_END) {
            int len1 = items.size();
            for (int j = 0; j < len1; j++) {
                if (items.get(j) instanceof MovieModel) {
                    MovieModel trackModel = (MovieModel) items.get(j);
                    movies.add(trackModel);

                }
            }
        } else if (addMode == ADD_TO_START) {
            int len = items.size();
            for (int i = len - 1; i >= 0; i--) {
                if (items.get(i) instanceof MovieModel) {
                    MovieModel trackModel = (MovieModel) items.get(i);
                    movies.add(0, trackModel);
                }
            }


        }

        // Flags and master ids are added in the same order as the movies, so each index matches
        // the item's adapter position that onBindItem reads.
        if (items != null && items.size() > 0) {
            if (addMode == ADD_TO_END) {
                int len = items.size();
                for (int i = 0; i < len; i++) {
                    Object object = items.get(i);
                    if (object instanceof MovieModel) {
                        MovieModel trackModel = (MovieModel) object;

                        // 更新选中状态
                        selectedFlags.add(trackModel.isSubscribed());

                        String masterId = trackModel.getMasterId();
                        masterIds.add(masterId);
                    } else {
                        selectedFlags.add(true);
                        masterIds.add(MASTER_ID_TAG);
                    }
                }

            } else if (addMode == ADD_TO_START) {
                int len = items.size();
                for (int i = len - 1; i >= 0; i--) {
                    Object object = items.get(i);
                    if (object instanceof MovieModel) {
                        MovieModel trackModel = (MovieModel) object;

                        // 更新选中状态
                        selectedFlags.add(0, trackModel.isSubscribed());
                        String masterId = trackModel.getMasterId();
                        masterIds.add(0, masterId);
                    } else {
                        selectedFlags.add(0, true);
                        masterIds.add(0, MASTER_ID_TAG);
                    }
                }
            }

        }

        // Notifies even when items is empty. PageFragment notifies again after its own calls.
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        // The parent's items and all three parallel lists are emptied together, so positions
        // restart at 0.
        super.clear();

        selectedFlags.clear();
        masterIds.clear();
        movies.clear();

        notifyDataSetChanged();
    }

    /**
     * Collects every position whose master id equals masterId, then sets all their flags. For
     * example, masterIds [m1, m2, m1] with m1 updates positions 0 and 2. With no match nothing
     * changes and no notify is sent.
     */
    public void setSelectedByMasterId(String masterId, boolean value) {
        // 查询所有的id等于masterId的次序号
        ArrayList<Integer> positions = new ArrayList<Integer>();

        int count = masterIds.size();
        for (int i = 0; i < count; i++) {
            if (masterIds.get(i).equals(masterId)) {
                positions.add(i);
            }
        }

        if (positions.size() > 0) {
            int size = positions.size();
            for (int j = 0; j < size; j++) {
                selectedFlags.set(positions.get(j), value);
            }

            notifyDataSetChanged();
        }
    }

    @Override
    protected void onBindItem(ItemViewType type, int position, Object item) {
        super.onBindItem(type, position, item);

        // 为当前对象设置是否订阅过的标识
        if (item instanceof MovieModel) {
            MovieModel trackModel = (MovieModel)item;
            // Overwrites the model's subscribed field on every bind, so the flag list, not the
            // model, decides what is shown. position must lie within selectedFlags.
            trackModel.setSubscribed(selectedFlags.get(position));
        }
    }
}
