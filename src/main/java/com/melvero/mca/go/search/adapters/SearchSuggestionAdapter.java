/*
 * Feeds the search suggestion list from an in-memory MatrixCursor that merges supplied suggestion
 * terms with the stored search history. updateView sets the terms and the typed query and rebuilds
 * the cursor. bindView bolds the query inside each term, sets a click that publishes the term as a
 * search, and shows a remove button only on history rows. deleteTerm removes a term through the
 * history content provider and rebuilds the list. At most four rows are shown.
 */
package com.melvero.mca.go.search.adapters;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Typeface;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvero.mca.go.events.model.SearchQueryEvent;
import com.melvero.mca.go.search.history.SearchHistoryStore;

import org.greenrobot.eventbus.EventBus;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestionAdapter extends SimpleCursorAdapter {

	/**
	 * Each row holds a row index, the term, and "true" or "false" for whether the term is in
	 * history. The *_IDX constants below address these columns in that order.
	 */
	private static final String[] PROJECTION = new String[] {
		"_id", "SUGGEST_TITLE", "SUGGEST_IN_HISTORY"
	};

	private static final int TIME_AIRED_IDX = 0;
	private static final int ID_IDX = 1;
	private static final int NAME_IDX = 2;

	/**
	 * Upper limit on the rows getCount reports.
	 */
	private static final int MAX_NUM_SUGGESTIONS = 4;

	private static final StyleSpan BOLD_SPAN = new StyleSpan(Typeface.BOLD);

	private MatrixCursor cursor;
	private String query;
	
	SearchHistoryStore historyStore;

	final static String TAG = SearchSuggestionAdapter.class.getName();

	public SearchSuggestionAdapter(Context context) {
		// No columns are mapped to views here, because bindView fills each row itself. The
		// starting null cursor is replaced right below.
		super(context, R.layout.item_search, null, PROJECTION, null, -1000);
		
		this.historyStore = new SearchHistoryStore(context);
		this.suggestedTerms = null;
		
		// suggestedTerms is still null at this point, so the first cursor lists only the stored
		// history terms.
		cursor = buildCursor(suggestedTerms);
		changeCursor(cursor);
	}

	List<String> suggestedTerms;

	private MatrixCursor buildCursor(List<String> terms) {

		ArrayList<String> termsList = new ArrayList<String>();
		ArrayList<Integer> indexFromHistory = new ArrayList<Integer>();
		Integer index = 0;
		
		if(terms != null && !terms.isEmpty()){
			termsList.addAll(terms);
		}
		
		List<String> recentTerms = historyStore.getRecentQueries();
		
		if(!recentTerms.isEmpty()){
			for (int i = 0; i < recentTerms.size(); i++) {
				String term = recentTerms.get(i);
				
				// When suggestions are supplied, history is used only to flag rows, and history
				// terms become rows only when terms is null. Example: terms [x, a] and history [a,
				// b] give rows x (false) and a (true). b records index -1, which matches no row.
				if(!termsList.contains(term) && terms == null){
					termsList.add(term);
				}

				index = termsList.indexOf(term);
				indexFromHistory.add(index);
			}			

		}
		
		MatrixCursor cursor = new MatrixCursor(PROJECTION);

		for (int i = 0; i < termsList.size(); i++) {
			String[] value = new String[PROJECTION.length];
			value[TIME_AIRED_IDX] = Integer.toString(i);
			value[ID_IDX] = termsList.get(i);
			// A row is flagged when its index was recorded while scanning history.
			value[NAME_IDX] = Boolean.toString(indexFromHistory.contains(i));
			
			new StringBuilder().append("[getCursor]: merge terms list -> index[").append(i).append("] term[").append(termsList.get(i)).append("] fromHistory[").append(indexFromHistory.contains(i)).append("]");			

			cursor.addRow(value);
		}
		
		new StringBuilder().append("[getCursor]: COUNT[").append(cursor.getCount()).append("]");

		return cursor;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {

		cursor.getString(TIME_AIRED_IDX);
		String name = cursor.getString(ID_IDX);
		boolean fromHistory = Boolean.parseBoolean(cursor.getString(NAME_IDX));
		
		final int position = cursor.getPosition();
		
		TextView tv = (TextView) view.findViewById(R.id.text_item_search);

		if (name != null && query != null) {
			// Matching ignores case and only the first match is bolded, e.g. query "ne" in "News"
			// bolds "Ne".
			int start = name.toLowerCase().indexOf(query.toLowerCase());
			if (start >= 0) {
				SpannableStringBuilder str = new SpannableStringBuilder(name);
				str.setSpan(BOLD_SPAN, start, start + query.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tv.setText(str);
			} else {
				tv.setText(name);
			}
		} else {
			tv.setText(name);
		}

		/*
		 * Publish the term as a query when the user clicks on it
		 */
		tv.setOnClickListener(new SuggestionClickListener(this, name, fromHistory, position));

		/*
		 * Show the remove button only for terms coming from the search history
		 */
		ImageView iv = (ImageView) view.findViewById(R.id.image_item_search);
		// INVISIBLE keeps the button's space on non-history rows, so their text lines up with the
		// history rows.
		if (fromHistory) {
			iv.setOnClickListener(new DeleteHistoryClickListener(this, name));
			iv.setVisibility(View.VISIBLE);
		} else {
			iv.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Refreshes the cursor with the current recents or suggestions list
	 */
	final void refresh() {
			// Rebuilds from the current suggestedTerms and history, so deletions and new history
			// entries show up.
			cursor = buildCursor(suggestedTerms);
			changeCursor(cursor);
	}
	
	@Override
	public Cursor swapCursor(Cursor c) {
		// Whatever cursor is passed in, the adapter swaps in its own built cursor, so the rows
		// always come from buildCursor.
		return super.swapCursor(cursor);
	}
	
	@Override
	public int getCount() {
		// Caps the list size, e.g. a cursor with 6 rows shows 4. The cursor itself keeps all of
		// its rows.
		return super.getCount() < MAX_NUM_SUGGESTIONS ? super.getCount() : MAX_NUM_SUGGESTIONS;
	}

	public final void updateView(List<String> terms, String query){
		this.suggestedTerms = terms;
		this.query = query;
		
		new StringBuilder().append("[updateView] suggestedTerms[").append(suggestedTerms).append("] query[").append(query).append("] ");

		refresh();
	}

	Context getContext() {
		return mContext;
	}
	
	/**
	 * Posts the trimmed query as a search event.
	 * @param query
	 */
	protected static void publishQuery(String query){		
		// Null or empty text posts nothing. Otherwise a SearchQueryEvent with the trimmed text is
		// posted on the default EventBus.
		if(query != null && !query.isEmpty()){
			EventBus.getDefault().post(new SearchQueryEvent(query.trim()));
		}
	}

	/**
	 * Removes a term from the search history and refreshes the list when exactly one entry was deleted.
	 * @param term
	 */
	final void deleteTerm(String term) {
		SearchHistoryStore store = historyStore;
		new StringBuilder().append("[delete]: query [").append(term).append("] ");
		String[] selectionArgs = {term};
		// The term is matched exactly. The list is rebuilt only when exactly one history
		// row was deleted.
		if (store.contentResolver.delete(SearchHistoryStore.SUGGESTIONS_URI, "display1 = ?", selectionArgs) == 1) {
			// The term is also dropped from the supplied suggestions, so the rebuilt list does not
			// show it again as a suggestion.
			if (suggestedTerms != null) {
				suggestedTerms.remove(term);
			}
			refresh();
		}
	}
}
