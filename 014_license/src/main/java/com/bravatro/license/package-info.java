/**
 * Places this package's JAXB elements in one qualified XML namespace.
 */
@XmlSchema(namespace = "http://www.bravatro.com/license", elementFormDefault = XmlNsForm.QUALIFIED)
package com.bravatro.license;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
