/*
 * Creates named-declaration references for schema attribute values and supplies their index
 * entries. Each value yields exactly one reference, built by the subclass's getReference. Index
 * entries use the subclass's reference key and only the local part of the name; e.g. "tns:Foo"
 * gives name "Foo" with range 4..7.
 */
package oracle.jdeveloper.xml.schema.dependency;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.ReferenceFactory;

import org.w3c.dom.Node;

/**
 * Reference factory for references to named declarations in XML schemas.
 */
public abstract class NamedReferenceFactory extends ReferenceFactory
    implements IndexingFactory
{
    protected abstract String getReferenceKey();

    protected abstract Reference getReference(XmlContext context,
                                                Node node, String value);

    public Collection<Reference> getReferences(XmlContext context,
                                                 Node node, String value)
    {
        return Collections.singleton(getReference(context, node, value));
    }

    /**
     * A null value gives an empty list; with no colon, colon is -1, so the entry covers the whole
     * value starting at 0.
     */
    public List<IndexEntry> getIndexEntries(
        QualifiedName elementQN, QualifiedName attrQN, String value)
    {
        IndexEntry entry = null;

        if (value != null)
        {
            String name = value;
            int colon = value.lastIndexOf(':');
            if (colon != -1)
            {
                // we are only interested in the local name for the index.
                name = value.substring(colon + 1);
            }

            entry = new IndexEntry(getReferenceKey(), name, colon +1, 
                                   value.length());
        }

        return (entry == null) ? Collections.<IndexEntry>emptyList()
               : Collections.<IndexEntry>singletonList(entry);
    }
}
