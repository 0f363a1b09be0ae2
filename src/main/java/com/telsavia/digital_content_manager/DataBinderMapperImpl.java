/*
 * Builds generated binding objects for the two data-bound layouts, file_item and fragment_apps. A
 * layout id is first turned into a small local code through INTERNAL_LAYOUT_ID_LOOKUP. The root
 * view's tag must then match that layout's expected tag before a binding is built. getLayoutId
 * does the reverse lookup from tag to layout id, and convertBrIdToString names property ids.
 * collectDependencies adds the library's base adapters mapper so that it is consulted too.
 */
package com.telsavia.digital_content_manager;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telsavia.digital_content_manager.databinding.FileItemBindingImpl;
import com.telsavia.digital_content_manager.databinding.FragmentAppsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
	private static final int LAYOUT_FILEITEM = 1;

	private static final int LAYOUT_FRAGMENTAPPS = 2;

	/**
	 * SparseIntArray.get returns 0 for an absent key, so the local codes start at 1 and 0 means
	 * the layout is not handled here.
	 */
	private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

	static {
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.file_item, LAYOUT_FILEITEM);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_apps, LAYOUT_FRAGMENTAPPS);
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
		// For example, R.layout.file_item maps to 1 and builds a FileItemBindingImpl, while any
		// other layout maps to 0 and falls through to null.
		int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
		if (localizedLayoutId > 0) {
			// A handled layout whose root has no tag is an error rather than a null result.
			final Object tag = view.getTag();
			if (tag == null) {
				throw new RuntimeException("view must have a tag");
			}
			switch (localizedLayoutId) {
				case LAYOUT_FILEITEM: {
					// The tag names the layout plus a _0 suffix, and must match exactly.
					if ("layout/file_item_0".equals(tag)) {
						return new FileItemBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for file_item is invalid. Received: " + tag);
				}
				case LAYOUT_FRAGMENTAPPS: {
					if ("layout/fragment_apps_0".equals(tag)) {
						return new FragmentAppsBindingImpl(component, view);
					}
					throw new IllegalArgumentException("The tag for fragment_apps is invalid. Received: " + tag);
				}
			}
		}
		return null;
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
		if (views == null || views.length == 0) {
			return null;
		}
		int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
		if (localizedLayoutId > 0) {
			final Object tag = views[0].getTag();
			if (tag == null) {
				throw new RuntimeException("view must have a tag");
			}
		}
		return null;
	}

	@Override
	public int getLayoutId(String tag) {
		if (tag == null) {
			return 0;
		}
		// An unknown tag gives null from the map, which is returned as 0.
		Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
		return tmpVal == null ? 0 : tmpVal;
	}

	@Override
	public String convertBrIdToString(int localId) {
		// Only id 0 is registered, so any other id returns null.
		String tmpVal = InnerBrLookup.sKeys.get(localId);
		return tmpVal;
	}

	@Override
	public List<DataBinderMapper> collectDependencies() {
		ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
		// A one-element list holding the library's base adapters mapper.
		result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
		return result;
	}

	private static class InnerBrLookup {
		static final SparseArray<String> sKeys = new SparseArray<String>(1);

		static {
			sKeys.put(0, "_all");
		}
	}

	private static class InnerLayoutIdLookup {
		static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

		static {
			sKeys.put("layout/file_item_0", R.layout.file_item);
			sKeys.put("layout/fragment_apps_0", R.layout.fragment_apps);
		}
	}
}
