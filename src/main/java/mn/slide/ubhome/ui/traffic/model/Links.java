/*
 * Holder for a list of Link entries in a field named link.
 */
package mn.slide.ubhome.ui.traffic.model;

import java.util.List;

public class Links {

    public List<Link> link;

}
