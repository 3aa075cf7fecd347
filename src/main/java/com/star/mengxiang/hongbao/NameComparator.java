/*
 * Orders FriendItem objects by their remark text using the default locale's Collator, so sorting
 * follows that language's rules rather than raw char codes. compare casts both arguments, so only
 * FriendItem elements can be sorted with it.
 */
package com.star.mengxiang.hongbao;

import java.text.Collator;
import java.util.Comparator;

import org.selrivo.items.FriendItem;

/**
 * Compares contacts by remark using the default locale's collator
 */
class NameComparator implements Comparator {
    final hbPengyouActivity activity;
    private final Collator collator;

    NameComparator(hbPengyouActivity activity) {
        this.activity = activity;
        collator = Collator.getInstance();
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareNames((FriendItem) obj1, (FriendItem) obj2);
    }

    public int compareNames(FriendItem item1, FriendItem item2) {
        return collator.compare(item1.getRemark(), item2.getRemark());
    }
}
