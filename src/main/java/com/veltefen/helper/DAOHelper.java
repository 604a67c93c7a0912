/*
 * Supplies message entities from three sources. Category lists come from a text file through
 * FileHelper, and all favorites come from the user data file. Single messages and favorites per
 * category are queried from the "Msg" table through SqlHelper. Each database method opens the
 * database before its query and closes it afterwards.
 */
package com.veltefen.helper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.veltefen.entity.CategoryEntity;
import com.veltefen.entity.MessageEntity;

import java.util.ArrayList;
import java.util.List;

public class DAOHelper {

    private SqlHelper dbHelper;

    public DAOHelper(Context context) {
        dbHelper = new SqlHelper(context);
    }

    /**
     * Every line of the category file becomes a MessageEntity with id 0, so these entries cannot
     * be looked up with getMessageById.
     */
    public ArrayList<MessageEntity> getListMessageByCategory(CategoryEntity category, Activity context)
            {
        ArrayList<MessageEntity> lstResultData = new ArrayList<MessageEntity>();
        ArrayList<String> tmp = FileHelper.getListDataFromFile(category.getFileName(), context);
        for (String str : tmp) {
            lstResultData.add(new MessageEntity(0, str, 0 , 0,""));
        }
        return lstResultData;
    }

    /**
     * Returns null when no row has this id: isAfterLast right after moveToFirst is true for an
     * empty cursor.
     */
    public MessageEntity getMessageById(int id) {
        dbHelper.openDataBase();

        MessageEntity obj = null;
        StringBuilder strQuery = new StringBuilder();
        // The column order must match the positional reads in getDataEntFromCursor, indexes 0 to
        // 4.
        strQuery.append(" select id, content, category, isFavorite, backup from ");
        strQuery.append("Msg");
        strQuery.append(" where id=? ");
        Cursor cursor = dbHelper.myDataBase.rawQuery(strQuery.toString(), new String[] {String.valueOf(id)});
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            obj = getDataEntFromCursor(cursor);
        }
        cursor.close();
        dbHelper.close();
        return obj;
    }

    public List<MessageEntity> getListFavariteMessageByCategory(int category) {
        List<MessageEntity> lstMessage = new ArrayList<MessageEntity>();

        dbHelper.openDataBase();
        StringBuilder strQuery = new StringBuilder();
        strQuery.append("select id, content, category, isFavorite, backup from ");
        strQuery.append("Msg");
        strQuery.append("  where category=? and isFavorite=? order by content ");

        // Only rows whose isFavorite equals "1" are returned, sorted by content text.
        Cursor cursor = dbHelper.myDataBase.rawQuery(strQuery.toString(), new String[] {String.valueOf(category),"1"});
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            MessageEntity obj = getDataEntFromCursor(cursor);
            lstMessage.add(obj);
            cursor.moveToNext();
        }
        cursor.close();
        dbHelper.close();
        return lstMessage;
    }

    public static ArrayList<MessageEntity> getAllFavariteMessages(Activity contextActivity) {
        return FileHelper.LoadUserData(contextActivity, "FAVORITE");
    }

    /**
     * Returns the number of rows updated, which is 0 when no row has messageId.
     */
    public int doFavoriteAction(String markValue, int messageId, int category) {
        ContentValues values = new ContentValues();
        values.put("isFavorite", markValue);
     
        dbHelper.openDataBase();
        
    	String whereClause = "id" + "="+ messageId;          

        int result = dbHelper.myDataBase.update("Msg", values, whereClause, null);

        dbHelper.close();
        return result;
    }

    /**
     * Sets only the id from column 0; all other fields keep their constructor defaults.
     */
    private MessageEntity getFavDataFromCursor(Cursor cursor) {
        MessageEntity obj = new MessageEntity();
        obj.setId(cursor.getInt(0));
        return obj;
    }

    /**
     * Reads columns by position: 0 id, 1 content, 2 category, 3 isFavorite, 4 backup.
     */
    private MessageEntity getDataEntFromCursor(Cursor cursor) {
        MessageEntity obj = new MessageEntity();
        obj.setId(cursor.getInt(0));
        obj.setContent(cursor.getString(1));
        obj.setCategory(cursor.getInt(2));
        obj.setIsFavorite(cursor.getInt(3));
        obj.setBackup(cursor.getString(4));
        return obj;
    }
}
