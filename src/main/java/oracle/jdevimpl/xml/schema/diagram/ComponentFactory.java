/*
 * Maps a DOM node to the diagram component that draws it, choosing by local name among elements in
 * the XML Schema namespace. Each recognised name gets a new component built from the same diagram
 * and element. It returns null for anything that is not an element, for elements in another
 * namespace, and for unknown local names. Callers must therefore handle a null result.
 */
package oracle.jdevimpl.xml.schema.diagram;

import oracle.bali.xml.dom.util.DomUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Factory to create specific instances of schema component class.
 */
public class ComponentFactory {

  public HierarchalSchemaComponent createSchemaComponent(Diagram diagram,
                                                         Node node) {
    HierarchalSchemaComponent component = null;
    // Text, comments and other non-element nodes fall through and give null.
    if (DomUtils.isElement(node)) {
      Element element = (Element)node;
        // A namespace match is required, so an element named like a schema component but in
        // another namespace gets no component.
        if ("http://www.w3.org/2001/XMLSchema".equals(element.getNamespaceURI())) {
          // The local name is used, so the prefix in the document does not matter.
          String name = element.getLocalName();
          // sequence, choice and all share IconicModelGroup. List is this package's diagram class,
          // since java.util is not imported. An unmatched name leaves component null.
          if ("element".equals(name))
            component = new ElementDeclaration(diagram, element);
          else if ("complexType".equals(name))
            component = new ComplexTypeDefinition(diagram, element);
          else if ("simpleType".equals(name))
            component = new SimpleTypeDefinition(diagram, element);
          else if ("sequence".equals(name) ||
                   "choice".equals(name) ||
                   "all".equals(name))
            component = new IconicModelGroup(diagram, element);
          else if ("group".equals(name))
            component = new NamedModelGroup(diagram, element);
          else if ("any".equals(name))
            component = new AnyModelGroup(diagram, element);
          else if ("schema".equals(name))
            component = new SchemaRootComponent(diagram, element);
          else if ("attribute".equals(name))
            component = new AttributeDeclaration(diagram, element);
          else if ("attributeGroup".equals(name))
            component = new AttributeGroup(diagram, element);
          else if ("include".equals(name))
            component = new Include(diagram, element);
          else if ("import".equals(name))
            component = new Import(diagram, element);
          else if ("redefine".equals(name))
            component = new Redefine(diagram, element);
          else if ("anyAttribute".equals(name))
            component = new AnyAttribute(diagram, element);
          else if ("list".equals(name))
            component = new List(diagram, element);
          else if ("union".equals(name))
                component = new Union(diagram, element);
        }
    }

    return component;
  }
}
