/*
 * A LinearLayout subclass whose three constructors only pass their arguments to the superclass and
 * keep the context. The search field, buttons, list view, database, record helper and cursor
 * adapter fields are declared, but no code in this class assigns them.
 */
package com.lannotix.antusedcar.activity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.lannotix.antusedcar.custom.CustomListView;
import com.lannotix.antusedcar.helper.RecordHelper;

public class Search extends LinearLayout {
    private EditText et_search;
    private Button iv_search;
    private TextView tv_tip;
    private TextView tv_clear;
    private Context context;
    private SQLiteDatabase db;
    private RecordHelper recordHelper;
    private SimpleCursorAdapter adapter;
    private CustomListView listView;


    public Search(Context context) {
        super(context);
        this.context = context;
    }

    public Search(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public Search(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }


}
