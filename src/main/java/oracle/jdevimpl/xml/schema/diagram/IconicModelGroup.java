/*
 * Draws a model group element as a single icon centred in a box. update picks the choice or all
 * image from the element's local name and uses the sequence image for any other name. The
 * preferred size is the image size plus a fixed margin, which layout splits around the image.
 */
package oracle.jdevimpl.xml.schema.diagram;

import java.awt.Color;

import oracle.jdevimpl.xml.schema.resource.XmlSchemaArb;

import org.w3c.dom.Element;

/**
 * A sequence, choice or all model group, drawn as its icon in a rounded box.
 */
public class IconicModelGroup extends ModelGroup
{
  public IconicModelGroup(Diagram diagram, Element element)
  {
    super(diagram, element);
    setForeground(Color.BLACK);
    setBackground(Color.WHITE);

    image = new ImageComponent(diagram);
    add(image);

    update();
  }

  public void update()
  {
    super.update();
    String name = element.getLocalName();
    image.setImage(XmlSchemaArb.getInstance(),
                   "choice".equals(name) ? XmlSchemaArb.CHOICE_IMAGE :
                   "all".equals(name) ? XmlSchemaArb.ALL_IMAGE : XmlSchemaArb.SEQUENCE_IMAGE);
  }

  public int getPreferredWidth()
  {
    // The 12 extra pixels leave 6 on each side once layout centres the image. The 6 extra in
    // height match the top offset of 3 used in layout plus 3 below.
    return image.getPreferredWidth() + 12;
  }

  public int getPreferredHeight()
  {
    return image.getPreferredHeight() + 6;
  }

  public void layout()
  {
    image.setBounds((width - image.getPreferredWidth()) / 2, 3,
                    image.getPreferredWidth(), image.getPreferredHeight());
  }

  private ImageComponent image;
}
