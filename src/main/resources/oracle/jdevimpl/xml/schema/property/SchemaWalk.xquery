xquery version "1.0";
(: Used by ModelWalker through SchemaNameMapper: the global declarations named $valueToLookup
   ($elementToLookup "type": complexType or simpleType, else the xsd element of that name) in namespace
   $namespace, found in $this and in the schemas it includes, redefines or imports for that namespace. :)
declare namespace xsd   = "http://www.w3.org/2001/XMLSchema";
declare namespace xmlef = "http://xmlns.oracle.com/bali/xml/xquery";
declare variable $this external;            declare variable $namespace external;
declare variable $elementToLookup external; declare variable $lookupAttribute external;
declare variable $valueToLookup external;   declare variable $isSchema external;
declare function local:schemas($doc as node()) as element(xsd:schema)* {
  if ($isSchema) then $doc/xsd:schema else $doc//xsd:schema };
declare function local:matches($schema as element(xsd:schema)) as element()* {
  let $g := ($schema/*, $schema/xsd:redefine/*)[@name = $valueToLookup]
  return if ($elementToLookup eq "type") then $g[self::xsd:complexType or self::xsd:simpleType]
         else $g[namespace-uri() eq "http://www.w3.org/2001/XMLSchema" and local-name() eq $elementToLookup] };
declare function local:walk($doc as node(), $tns as xs:string, $seen as xs:string*) as element()* {
  for $schema in local:schemas($doc)
  let $own := string($schema/@targetNamespace)
  let $eff := if ($own ne "") then $own else $tns
  return (
    if ($eff eq $namespace) then local:matches($schema) else (),
    for $loc in $schema/(xsd:include | xsd:redefine)/@schemaLocation
    for $d in xmlef:location(root($schema), $eff, string($loc))
    where not(base-uri($d) = $seen)
    return local:walk($d, $eff, ($seen, base-uri($d))),
    for $imp in $schema/xsd:import[string(@namespace) eq $namespace][@schemaLocation]
    for $d in xmlef:location(root($schema), $namespace, string($imp/@schemaLocation))
    where not(base-uri($d) = $seen)
    return local:walk($d, $namespace, ($seen, base-uri($d)))) };
local:walk($this, "", base-uri($this))
