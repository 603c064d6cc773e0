/*
 * Deletes MongoDB documents through a Spring Data MongoRepository bean looked up by the
 * 'repository' property, then returns "success". It deletes by the id or ids stored in the context
 * under the key named by 'entity-id', or deletes every document when that property is absent.
 */
package com.bravatro.glueframework.biz.activity.mongodb;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.biz.activity.GlueActivity;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueStaticContext;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;

/**
 * GlueMongoDelete MongoRepository에 정의된 delete메소드를 호출한다.
 * 
 * <pre>
 * property
 * - repository : 사용할 repository bean id
 * - entity-id : 삭제할 엔티티 아이디 키
 * 
 * context
 * - repository에 지정된 키
 * </pre>
 * 
 *
 */
public class GlueMongoDelete extends GlueActivity<GlueContext> {

	@Override
	public String runActivity(GlueContext context) {

		String repositoryId = getProperty("repository");
		if (repositoryId == null) {
			throw new GlueException("check property 'repository'");
		}

		MongoRepository repository = (MongoRepository) GlueStaticContext.getBeanFactory().getBeanObject(repositoryId,
				MongoRepository.class);

		String entityIdKey = getProperty("entity-id");
		// Without 'entity-id' the branch falls to deleteAll, so leaving the property out clears
		// the whole collection.
		if (entityIdKey != null) {
			Object entityId = context.get(entityIdKey);
			if (entityId == null) {
				throw new GlueException("check property 'entity-id'");
			}

			// A List is deleted one id per call, in list order. A Serializable value is taken as a
			// single id, and any other object is passed to delete as the entity itself.
			if (entityId instanceof List) {
				for (Object id : (List) entityId) {
					repository.deleteById(id);
				}
			} else if (entityId instanceof Serializable) {
				repository.deleteById((Serializable) entityId);
			} else {
				repository.delete(entityId);
			}
		} else {
			repository.deleteAll();
		}

		return "success";
	}
}
