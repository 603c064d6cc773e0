/*
 * Saves entities through a MongoRepository bean and puts the saved result in the context under
 * 'result-key', or under the repository id plus "_result". Exactly one of two sources must be set.
 * 'entity-id' names a context key holding an entity, or a List of entities, saved as is.
 * 'entity-name' names a class that is created with its no-argument constructor and filled from
 * 'entity-bindings' through setters before saving.
 */
package com.bravatro.glueframework.biz.activity.mongodb;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.biz.activity.GlueActivity;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueStaticContext;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.springframework.data.mongodb.repository.MongoRepository;

/**
 * GlueMongoSave MongoRepository의 save 메소드를 호출한다.
 * 
 * <pre>
 * property
 * - repository : 사용할 repository bean id
 * - result-key : 저장할 엔티티객체를 넣을 때 사용할 키
 * - entity-id : 저장할 엔티티(또는 엔티티 List)가 들어 있는 키
 * - entity-name : 저장할 엔티티클래스 풀네임. 지정된 클래스의 기본 생성자로 엔티티 생성한다.
 * - entity-bindings : 저장할 엔티티의 필드 값 정의
 * 
 * context
 * - repository에 지정된 키
 * - 저장할 엔티티 아이디 키
 * 
 * </pre>
 *
 */
public class GlueMongoSave extends GlueActivity<GlueContext> {

	@Override
	public String runActivity(GlueContext context) {
		String repositoryId = getProperty("repository");

		if (repositoryId == null) {
			throw new GlueException("check property 'repository'");
		}

		MongoRepository repository = (MongoRepository) GlueStaticContext.getBeanFactory().getBeanObject(repositoryId,
				MongoRepository.class);

		String resultName = getProperty("result-key");
		if (resultName == null) {
			resultName = repositoryId + "_result";
		}
		String entityId = getProperty("entity-id");
		String entityName = getProperty("entity-name");
		// This rejects both being set, and the next check rejects neither being set, so exactly
		// one branch below runs.
		if (entityId != null && entityName != null) {
			throw new GlueException("DO NOT USE 'entity-id' and 'entity-name' together.");
		}

		if (entityId == null && entityName == null) {
			throw new GlueException("check property 'entity-id' or 'entity-name'");
		}

		Object jsonData = context.get(entityId);
		Object resultEntity = null;

		if (entityId != null) {
			if (jsonData == null) {
				throw new GlueException("check property 'entity-id'");
			}
			// A List goes through saveAll and the returned collection becomes the result; any
			// other value is saved as one entity.
			if (jsonData instanceof List) {
				resultEntity = repository.saveAll((List) jsonData);
			} else {
				resultEntity = repository.save(jsonData);
			}
		}
		
		if (entityName != null) {
			String bindings = getProperty("entity-bindings");
			if (bindings == null) {
				throw new GlueException("check property 'entity-bindings'");
			}
			// Each '|'-separated entry is field=contextKey and must contain '='. When the context
			// value is an array, only its first element is bound.
			StringTokenizer st = new StringTokenizer(bindings, "|");
			Map<String, Object> map = new HashMap<String, Object>();
			String binding[];
			while (st.hasMoreElements()) {
				binding = st.nextToken().split("=", 2);
				if (context.get(binding[1]) instanceof Object[]) {
					Object[] tempvalue = (Object[]) context.get(binding[1]);
					map.put(binding[0], tempvalue[0]);
				} else {
					map.put(binding[0], context.get(binding[1]));
				}
			}
			try {
				Object obj = Thread.currentThread().getContextClassLoader().loadClass(entityName).newInstance();

				// Only fields declared directly on the class are bound, not inherited ones. A
				// field whose mapped value is null or absent keeps its default.
				Field[] declaredFields = obj.getClass().getDeclaredFields();
				for (Field f : declaredFields) {
					String attrName = f.getName();

					if (map.get(attrName) != null) {
						// The setter name capitalises the field's first letter, e.g. field "title"
						// gives setTitle. The setter must be declared on the class with the
						// field's exact type, or the GlueException below reports the setter, type
						// and value.
						String setName = "set" + attrName.substring(0, 1).toUpperCase() + attrName.substring(1);
						try {
							Method method = null;
							super.logger.debug("Setter Name : {}, param Type : {}, param Value : {}",
									setName, f.getType().getName(), map.get(attrName));
							method = obj.getClass().getDeclaredMethod(setName, f.getType());
							method.invoke(obj, map.get(attrName));
						} catch (Exception e) {
							throw new GlueException(setName + "," + f.getType().getName() + "," + map.get(attrName), e);
						}
					}
				}
				// The object returned by save, not obj itself, becomes the result.
				resultEntity = repository.save(obj);
			} catch (InstantiationException e) {
				throw new GlueException("check property 'entity-name' : " + entityName, e);
			} catch (IllegalAccessException e) {
				throw new GlueException("check property 'entity-name' : " + entityName, e);
			} catch (ClassNotFoundException e) {
				throw new GlueException("check property 'entity-name' : " + entityName, e);
			}
		}
		// resultEntity has been set by whichever branch ran, since the checks above guarantee
		// exactly one did.
		context.put(resultName, resultEntity);
		return "success";
	}
}
