// Stand-in for JDeveloper's oracle.bali.xml.grammar.GrammarComponent (host program): what the grammar says about
// an element or attribute (ElementDef, AttributeDef).
package oracle.bali.xml.grammar;

public interface GrammarComponent {}
