/*
 * Backs a grid of face icons whose cell count and items come from a list of Bitmaps, but whose
 * pictures come from a fixed position-to-drawable mapping. Positions 0 to 49 show emoji_1 to
 * emoji_50 and any later position shows bbs_face_image. Inside getView the bitmap at a position is
 * only tested for null and logged, so the list's length, not its contents, decides what appears.
 * Cell views are reused through a ViewHodler stored in the view tag.
 */
package com.lannotix.antusedcar.bbs.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lannotix.antusedcar.R;

import java.util.List;

public class FaceGVAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Its size sets how many cells the grid has, and getItem returns its entries. The pictures
     * drawn in getView do not come from it.
     */
    private List<Bitmap> list;
    /**
     * Log tag for the messages written on every getView call.
     */
    private static final String TAG = "FaceGVAdapter";

    /**
     * Takes the list before the context, the reverse of the other adapters in this package.
     */
    public FaceGVAdapter(List<Bitmap> list, Context context) {
        this.list = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        // The cell count follows the bitmap list, so a list of 60 gives 60 cells even though only
        // 50 distinct emoji drawables are mapped.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Bitmap at the position, which may differ from the drawable shown in that
        // cell.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHodler hodler;
        // On first use the face_image layout is inflated and its face_img view is cached in a new
        // holder. A recycled cell reuses the holder from its tag.
        if (convertView == null) {
            hodler = new ViewHodler();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.face_image, null);
            hodler.iv = (ImageView) convertView.findViewById(R.id.face_img);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        // Both branches only log, at error level, on every bind; a null bitmap still gets its
        // drawable from the switch below and stops nothing.
        if (list.get(position) == null) {
            Log.e(TAG, "getView: bitmapnull");
        } else {
            Log.e(TAG, "bitmaplist: " + list.size());
        }

        // The drawable depends only on position: position 0 shows emoji_1, position 12 shows
        // emoji_13 and position 49 shows emoji_50. Reordering or replacing bitmaps in the list
        // does not change what a cell shows.
        switch (position){
            case 0:
                hodler.iv.setImageResource(R.drawable.emoji_1);
                break;
            case 1:
                hodler.iv.setImageResource(R.drawable.emoji_2);
                break;
            case 2:
                hodler.iv.setImageResource(R.drawable.emoji_3);
                break;
            case 3:
                hodler.iv.setImageResource(R.drawable.emoji_4);
                break;
            case 4:
                hodler.iv.setImageResource(R.drawable.emoji_5);
                break;
            case 5:
                hodler.iv.setImageResource(R.drawable.emoji_6);
                break;
            case 6:
                hodler.iv.setImageResource(R.drawable.emoji_7);
                break;
            case 7:
                hodler.iv.setImageResource(R.drawable.emoji_8);
                break;
            case 8:
                hodler.iv.setImageResource(R.drawable.emoji_9);
                break;
            case 9:
                hodler.iv.setImageResource(R.drawable.emoji_10);
                break;
            case 10:
                hodler.iv.setImageResource(R.drawable.emoji_11);
                break;
            case 11:
                hodler.iv.setImageResource(R.drawable.emoji_12);
                break;
            case 12:
                hodler.iv.setImageResource(R.drawable.emoji_13);
                break;
            case 13:
                hodler.iv.setImageResource(R.drawable.emoji_14);
                break;
            case 14:
                hodler.iv.setImageResource(R.drawable.emoji_15);
                break;
            case 15:
                hodler.iv.setImageResource(R.drawable.emoji_16);
                break;
            case 16:
                hodler.iv.setImageResource(R.drawable.emoji_17);
                break;
            case 17:
                hodler.iv.setImageResource(R.drawable.emoji_18);
                break;
            case 18:
                hodler.iv.setImageResource(R.drawable.emoji_19);
                break;
            case 19:
                hodler.iv.setImageResource(R.drawable.emoji_20);
                break;
            case 20:
                hodler.iv.setImageResource(R.drawable.emoji_21);
                break;
            case 21:
                hodler.iv.setImageResource(R.drawable.emoji_22);
                break;
            case 22:
                hodler.iv.setImageResource(R.drawable.emoji_23);
                break;
            case 23:
                hodler.iv.setImageResource(R.drawable.emoji_24);
                break;
            case 24:
                hodler.iv.setImageResource(R.drawable.emoji_25);
                break;
            case 25:
                hodler.iv.setImageResource(R.drawable.emoji_26);
                break;
            case 26:
                hodler.iv.setImageResource(R.drawable.emoji_27);
                break;
            case 27:
                hodler.iv.setImageResource(R.drawable.emoji_28);
                break;
            case 28:
                hodler.iv.setImageResource(R.drawable.emoji_29);
                break;
            case 29:
                hodler.iv.setImageResource(R.drawable.emoji_30);
                break;
            case 30:
                hodler.iv.setImageResource(R.drawable.emoji_31);
                break;
            case 31:
                hodler.iv.setImageResource(R.drawable.emoji_32);
                break;
            case 32:
                hodler.iv.setImageResource(R.drawable.emoji_33);
                break;
            case 33:
                hodler.iv.setImageResource(R.drawable.emoji_34);
                break;
            case 34:
                hodler.iv.setImageResource(R.drawable.emoji_35);
                break;
            case 35:
                hodler.iv.setImageResource(R.drawable.emoji_36);
                break;
            case 36:
                hodler.iv.setImageResource(R.drawable.emoji_37);
                break;
            case 37:
                hodler.iv.setImageResource(R.drawable.emoji_38);
                break;
            case 38:
                hodler.iv.setImageResource(R.drawable.emoji_39);
                break;
            case 39:
                hodler.iv.setImageResource(R.drawable.emoji_40);
                break;
            case 40:
                hodler.iv.setImageResource(R.drawable.emoji_41);
                break;
            case 41:
                hodler.iv.setImageResource(R.drawable.emoji_42);
                break;
            case 42:
                hodler.iv.setImageResource(R.drawable.emoji_43);
                break;
            case 43:
                hodler.iv.setImageResource(R.drawable.emoji_44);
                break;
            case 44:
                hodler.iv.setImageResource(R.drawable.emoji_45);
                break;
            case 45:
                hodler.iv.setImageResource(R.drawable.emoji_46);
                break;
            case 46:
                hodler.iv.setImageResource(R.drawable.emoji_47);
                break;
            case 47:
                hodler.iv.setImageResource(R.drawable.emoji_48);
                break;
            case 48:
                hodler.iv.setImageResource(R.drawable.emoji_49);
                break;
            case 49:
                hodler.iv.setImageResource(R.drawable.emoji_50);
                break;
            // Any position of 50 or more falls here, e.g. position 50 in a 55-item list shows
            // bbs_face_image.
            default:
                hodler.iv.setImageResource(R.drawable.bbs_face_image);
                break;
        }
        return convertView;
    }

    /**
     * Caches the one ImageView per cell. As a non-static inner class, each instance also holds a
     * reference to the adapter.
     */
    class ViewHodler {
        ImageView iv;
    }

}
