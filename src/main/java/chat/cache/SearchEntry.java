/*
 * Abstract base for search results, holding the section an entry belongs to and its text.
 */
package chat.cache;

import com.fenlerel.office.chat.cache.SearchSection;

public abstract class SearchEntry
  {
  public String text;
  public SearchSection section;

  public SearchEntry(String id, SearchSection section, String text)
    {
    this.section = section;
    this.text = text;
    }
  }
