/*
 * Pairs a category with its message list for one spinner entry, loading the list through DAOHelper
 * on demand.
 */
package com.veltefen.textart;

import android.app.Activity;

import com.veltefen.entity.CategoryEntity;
import com.veltefen.entity.MessageEntity;
import com.veltefen.helper.DAOHelper;
import com.veltefen.helper.MyConstants;

import java.util.List;

public class SpinnerItem {
	public CategoryEntity category;
	public Activity activity;
	public int currentIndex;
	private List<MessageEntity> data = null;

	public SpinnerItem() {

	}

	public SpinnerItem(CategoryEntity _category, Activity _activity) {
		currentIndex = 0;
		category = _category;
		activity = _activity;
	}

	public List<MessageEntity> getData(Activity activity) {
		

		// Favorites are re-read on every call so additions and removals show up; other categories
		// query once and then return the cached list.
		if (category.getId() == MyConstants.FAVORITE_CATEGORY) {// favorite category
			data = DAOHelper.getAllFavariteMessages(activity);

		} else {
			if (data == null) {
				DAOHelper dao = new DAOHelper(activity);
				
				data = dao.getListMessageByCategory(category,
						activity);
			}
		}

		return data;
	}

	/**
	 * A list set here stays for regular categories but is replaced by the next getData call for
	 * favorites.
	 */
	public void setData(List<MessageEntity> _data){
		data = _data;
	}
}
