package util.adapter2;

import android.text.TextUtils;
import android.widget.Filter;
import android.widget.Filterable;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * An adapter that implements filtering
 */
public abstract class FilterableAdapter<T> extends BaseListAdapter<T> implements Filterable {

	/**
	 * Section 0 supplies the sort key, and every section is searched during filtering.
	 */
	private final SectionedItems<T> source;
    private Filter filter;

    /**
     * @param source the items split into sections. Apps should map and specify which sections are
     * 				 important for their displays, and their sort order.
     */
	public FilterableAdapter(final SectionedItems<T> source) {
		this.source = source;
	}

    @Override
	public Filter getFilter() {
		if (filter ==  null) {
			filter = new ItemFilter();
		}
		return filter;
	}

	/**
	 * Matches the typed text against each section label of each item. Results are ordered by
	 * section id, then prefix matches, then word index.
	 */
	private class ItemFilter extends Filter {

		private List<T> items;

		@SuppressWarnings("unchecked")
		@Override
		protected FilterResults performFiltering(final CharSequence constraint) {
			final FilterResults results = new Filter.FilterResults();

			// Sorted once on the first filtering, case-insensitively, by the section-0 label,
			// which must be non-null for every item. Later filtering reuses this snapshot.
			if (items == null) {
				final List<T> proposedItems = new ArrayList<T>(getItems());
				Collections.sort(proposedItems, new Comparator<T>() {
					@Override
					public int compare(T item1, T item2) {
						return source.getLabelForSection(0, item1)
                                .compareToIgnoreCase(source.getLabelForSection(0, item2));
					}
				});
				items = proposedItems;
			}

			if (TextUtils.isEmpty(constraint)) {
                //no filter, use the full input set
				results.values = new ArrayList<T>(items);
			    results.count = items.size();
            } else {
                //perform actual search

                //transform user input the same way as the section values
                final String inputNfd = Normalizer.normalize(constraint, Normalizer.Form.NFD).toString();
                // Removing accents and whitespace lets "Jose" match "José" and "johnsm" match
                // "John Smith".
                final String inputUnaccented = inputNfd.replaceAll("\\p{InCombiningDiacriticalMarks}+","");
                final String inputLowered = inputUnaccented.toLowerCase(Locale.US);
                final String inputNoWhitespace = inputLowered.replaceAll("\\s", "");
            	/*
            	 * we will be using a tree structure to store items:
            	 *
            	 * 1st level: map of section id to sorted data
            	 * 2nd level: sorted list of results, with priority order being "prefix matches first" and then numerical
            	 * 		word index comes second, e.g. highest priority items are ones that start with the filter text
            	 */
            	final TreeMap<Integer, TreeMap<Boolean, TreeMap<Integer, List<T>>>> sortedResults = new TreeMap<Integer, TreeMap<Boolean,TreeMap<Integer,List<T>>>>();

            	//check user input against each section on each item!
                for (int index = 0; index < items.size(); index++) {
                	//parse an item
                	final T item = items.get(index);

                	//search against each section of this item until we find a prefix match
                	boolean isPrefixMatch = false;
                	int firstMatchWordIndex = -1;
                	int matchedSection = -1;
                	boolean foundMatch = false;

                	// Sections that share an id are searched as one group. The inner loop advances
                	// the same counter, so the outer increment starts the next group.
                	sectionLoop: for (int sectionIdx = 0; sectionIdx < source.getSectionCount(); sectionIdx++) {
                		//walk through the consecutive sections that share this section id
                		final int sectionId = source.getSectionId(sectionIdx);
                		for (; sectionIdx < source.getSectionCount(); sectionIdx++) {
                			final String sectionValue = source.getLabelForSection(sectionIdx, item);

	                		if (sectionValue != null) {
	                			//first normalize section value, picking off diacritics since many names have them
					            final String itemValue = Normalizer.normalize(sectionValue, Normalizer.Form.NFD)
                                        .replaceAll("\\p{InCombiningDiacriticalMarks}+","")
					            		.toLowerCase(Locale.US);
					            // Splitting also on apostrophes and hyphens lets "oneil" match
					            // "O'Neil".
					            final String[] itemValueWords = itemValue.split("[\\s'-]");

					            //split the section value into words and compare the input against the remaining words
					            for (int itemWordIdx = 0; itemWordIdx < itemValueWords.length; itemWordIdx++) {
					            	final StringBuilder remainingValue = new StringBuilder();
					            	//join the remaining words into a single string
					            	for (int restIdx = itemWordIdx; restIdx < itemValueWords.length; restIdx++) {
					            		remainingValue.append(itemValueWords[restIdx]);
					            	}

					            	// Example: "smi" against "john smith". At word 0 "johnsmith"
					            	// gives index 4, a partial match. At word 1 "smith" gives 0, a
					            	// prefix match at word index 1. If a word finds nothing, no
					            	// later word can, so the loop stops.
					            	final int noSpacesIndex = remainingValue.toString().indexOf(inputNoWhitespace);
					            	if (noSpacesIndex == -1) {
					            		//advance to next section
					            		break;
					            	} else {
					            		//keep the first partial match, but a prefix match always replaces it
				            			if (!foundMatch || noSpacesIndex == 0) {
					            			foundMatch = true;
					            			isPrefixMatch = noSpacesIndex == 0;
					            			//partial matches all share word index 1
					            			firstMatchWordIndex = isPrefixMatch ? itemWordIdx : 1;
					            			matchedSection = sectionIdx;
					            			if (isPrefixMatch) {
					            				//no need to look further, a prefix match ends the search for this item
					            				break sectionLoop;
					            			}
				            			}

					            	}
					            }
	                		}

	                		//continue with the next section if it has the same section id
		                	if (sectionIdx + 1 < source.getSectionCount() && source.getSectionId(sectionIdx + 1) == sectionId) {
		                		continue;
		                	} else {
		                		break;
		                	}

                		}
                	}
                    // Without a match, matchedSection is -1 and getSectionId returns 0; the value
                    // is used only when foundMatch.
                    int targetSection = source.getSectionId(matchedSection);
                	if (foundMatch) {
                		if (sortedResults.get(targetSection) == null) {
                			sortedResults.put(targetSection, new TreeMap<Boolean, TreeMap<Integer,List<T>>>());
                		}
                		if (sortedResults.get(targetSection).get(isPrefixMatch) == null){
                			sortedResults.get(targetSection).put(isPrefixMatch, new TreeMap<Integer, List<T>>());
                		}
                		if (sortedResults.get(targetSection).get(isPrefixMatch).get(firstMatchWordIndex) == null) {
                			sortedResults.get(targetSection).get(isPrefixMatch).put(firstMatchWordIndex, new ArrayList<T>());
                		}

                		//add to the list at this word index
                		sortedResults.get(targetSection).get(isPrefixMatch).get(firstMatchWordIndex).add(items.get(index));
                	}
                }

                //assemble resulting list, in order. Because of using a tree for the results we can simply iterate in order of sections, and fill in their entries into the final result
                final ArrayList<T> finalResults = new ArrayList<T>(items.size());
                for (int section = 0; section < source.getSectionCount(); section++) {
                	//prefix matches of a section always go first
                	if (sortedResults.get(section) != null) {
	                	// Pass 0 reads key true, so prefix matches come before partial ones.
	                	// Word-index keys come in ascending order.
	                	for (int prefixesFirst = 0; prefixesFirst < 2; prefixesFirst++) {
	                		boolean firstPassTreeElements = prefixesFirst == 0;
	                		TreeMap<Integer, List<T>> elementsList = sortedResults.get(section).get(firstPassTreeElements);
	                		if (elementsList != null) {
			                	for (Map.Entry<Integer, List<T>> elements : elementsList.entrySet()) {
			                		if (elements.getValue() != null) {
					                	finalResults.addAll(elements.getValue());
			                		}
			                	}
	                		}
	                	}
                	}
                }

                results.values = finalResults;
                results.count = finalResults.size();
            }

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(final CharSequence constraint, final FilterResults results) {
        	// The shown list is replaced by the filtered list.
        	setItems2((List<T>)results.values);
            notifyDataSetChanged();
        }

        @Override
        public CharSequence convertResultToString(final Object resultValue) {
            if (resultValue == null) {
                return null;
            }
            return source.getLabel((T)resultValue);
        }
    }
}
