CREATE TABLE IF NOT EXISTS smdm_favorite_abroad_baseinfo (
  id int NOT NULL AUTO_INCREMENT,
  abroad_baseinfo_id int DEFAULT NULL,
  favorite_id int DEFAULT NULL,
  status int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_favorite_business_staff_baseinfo_history (
  favorite_id int NOT NULL,
  business_staff_baseinfo_id int NOT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (favorite_id, business_staff_baseinfo_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_favorite_business_staff_baseinfo (
  favorite_id int NOT NULL,
  business_staff_baseinfo_id int NOT NULL,
  status int DEFAULT NULL,
  type int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (favorite_id, business_staff_baseinfo_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_favorite_en (
  id int NOT NULL AUTO_INCREMENT,
  name varchar(255) DEFAULT NULL,
  open_status int DEFAULT NULL,
  specified_user_ids varchar(255) DEFAULT NULL,
  user_id int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_favorite (
  id int NOT NULL AUTO_INCREMENT,
  name varchar(255) DEFAULT NULL,
  open_status int DEFAULT NULL,
  specified_user_ids varchar(255) DEFAULT NULL,
  status int DEFAULT NULL,
  type int DEFAULT NULL,
  user_id int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
