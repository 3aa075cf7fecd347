/*
 * Orders NamePinyin items by their pinyin field, using the Collator for the default locale.
 * ContactSelectHandler uses it to sort the combined list of contacts and letter headers.
 */
package com.star.mengxiang;

import org.selrivo.items.NamePinyin;

import java.text.Collator;
import java.util.Comparator;

class CollatorComparator implements Comparator {
    final ContactSelectHandler handler;
    private final Collator collator;

    CollatorComparator(ContactSelectHandler contactselecthandler)
    {
        super();
        handler = contactselecthandler;
        collator = Collator.getInstance();
    }

    public int compare(Object first, Object second)
    {
        // Both arguments are cast, so any element that is not a NamePinyin throws
        // ClassCastException.
        return compareItems((NamePinyin)first, (NamePinyin)second);
    }

    public int compareItems(NamePinyin first, NamePinyin second)
    {
        return collator.compare(first.pinyin, second.pinyin);
    }
}
