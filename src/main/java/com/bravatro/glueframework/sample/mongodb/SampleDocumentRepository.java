package com.bravatro.glueframework.sample.mongodb;

import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;

/**
 * Repository of the sample documents: the bean 'sampleDocumentRepository' of the start.
 */
public interface SampleDocumentRepository extends MongoRepository<SampleDocument, String> {

	List<SampleDocument> findByName(String name);
}
