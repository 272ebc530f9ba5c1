/*
 * Declares four callbacks for a consumer of XML events: a namespace declaration begins or ends,
 * and an element opens or closes.
 */
package xml.binary;

import apk.parser.res.event.EndTagEvent;
import apk.parser.res.event.NamespaceEndEvent;
import apk.parser.res.event.NamespaceStartEvent;
import apk.parser.res.event.StartTagEvent;

/**
 * Listen for XML Events
 * <p/>
 */
public interface XmlEventListener {
    public void removeNamespace(NamespaceEndEvent e);

    public void addNamespace(NamespaceStartEvent e);

    public void endElement(EndTagEvent e);

    public void startElement(StartTagEvent e);
}
