// Stand-in for MultiType 3's me.drakeet.multitype.Items, which no registry here serves (MultiType 4 dropped it):
// the list of items handed to a MultiTypeAdapter. Java, so that subclasses can override removeAt(int) as Any?.
package me.drakeet.multitype;

import java.util.ArrayList;

public class Items extends ArrayList<Object> {
}
