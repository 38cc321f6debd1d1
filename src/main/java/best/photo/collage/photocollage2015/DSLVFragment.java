package best.photo.collage.photocollage2015;

import java.util.ArrayList;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

public class DSLVFragment extends Fragment implements DragSortListView.DropListener {

	public interface IDSLVFragment {
		void onDeleteItem(String id);

		void onAddItem();

		void onChangeData(ArrayList<ItemLayerListView> mListItemLayer);

		void onItemClick(String id);
	}

	public int removeMode = DragSortController.CLICK_REMOVE;
	public boolean removeEnabled = false;
	public int dragStartMode = DragSortController.ON_DRAG;
	public boolean sortEnabled = true;
	public boolean dragEnabled = true;

	private final ArrayList<ItemLayerListView> mListItemLayer = new ArrayList<ItemLayerListView>();
	private final LayerAdapter mAdapter = new LayerAdapter();
	private IDSLVFragment mIDSLVFragment;

	/** The list has no header or footer views: the editor asks for none. */
	public static DSLVFragment newInstance(Context context, int headers, int footers) {
		return new DSLVFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		DragSortListView dslv = (DragSortListView) inflater.inflate(R.layout.dslv_fragment_main, container, false);
		DragSortController controller = new DragSortController(dslv);
		controller.setDragHandleId(R.id.imgLayer);
		controller.setRemoveEnabled(removeEnabled);
		controller.setSortEnabled(sortEnabled);
		controller.setDragInitMode(dragStartMode);
		controller.setRemoveMode(removeMode);
		dslv.setFloatViewManager(controller);
		dslv.setOnTouchListener(controller);
		dslv.setDragEnabled(dragEnabled);
		dslv.setDropListener(this);
		dslv.setAdapter(mAdapter);
		dslv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mIDSLVFragment.onItemClick(mListItemLayer.get(position).getId());
			}
		});
		return dslv;
	}

	@Override
	public void drop(int from, int to) {
		mListItemLayer.add(to, mListItemLayer.remove(from));
		mAdapter.notifyDataSetChanged();
		mIDSLVFragment.onChangeData(mListItemLayer);
	}

	public void addItem(ItemLayerListView item) {
		mListItemLayer.add(0, item);
		mAdapter.notifyDataSetChanged();
	}

	public void deleteItem(String id) {
		for (int i = 0; i < mListItemLayer.size(); i++) {
			if (mListItemLayer.get(i).getId().equals(id)) {
				mListItemLayer.remove(i);
				break;
			}
		}
		mAdapter.notifyDataSetChanged();
		mIDSLVFragment.onDeleteItem(id);
		mIDSLVFragment.onChangeData(mListItemLayer);
	}

	public ArrayList<ItemLayerListView> getmListItemLayer() {
		return mListItemLayer;
	}

	public void setmIDSLVFragment(IDSLVFragment mIDSLVFragment) {
		this.mIDSLVFragment = mIDSLVFragment;
	}

	private class LayerAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mListItemLayer.size();
		}

		@Override
		public ItemLayerListView getItem(int position) {
			return mListItemLayer.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			if (row == null) {
				row = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layer, parent, false);
			}
			final ItemLayerListView item = getItem(position);
			((ImageView) row.findViewById(R.id.imgLayer)).setImageBitmap(item.getmBitmap());
			row.findViewById(R.id.btnDeleteLayer).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteItem(item.getId());
				}
			});
			return row;
		}
	}
}
